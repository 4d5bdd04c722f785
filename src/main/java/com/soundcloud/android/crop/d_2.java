package com.soundcloud.android.crop;

import java.util.concurrent.CountDownLatch;

/** Prepares the image view while it is still unscaled, then releases the waiting thread. */
class d_2 implements Runnable {
    final e_2 b;
    final CountDownLatch a;

    d_2(e_2 task, CountDownLatch latch) {
        b = task;
        a = latch;
    }

    @Override
    public void run() {
        // Calls b() only when the scale is exactly 1.0.
        if (b.a.m.getScale() == 1.0F) {
            b.a.m.b();
        }
        // If the call above throws, the latch is never released.
        a.countDown();
    }
}
