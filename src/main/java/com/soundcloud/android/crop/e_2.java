package com.soundcloud.android.crop;

import java.util.concurrent.CountDownLatch;

/** Posts a preparation step, waits for it to finish, then runs the crop. */
class e_2 implements Runnable {
    final i a;

    e_2(i activity) {
        a = activity;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        // Must not run on the thread that executes a.b's posted runnables, or await never returns.
        a.b.post(new d_2(this, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt aborts the crop as an unchecked exception.
            throw new RuntimeException(e);
        }
        a.new Cropper().a();
    }
}
