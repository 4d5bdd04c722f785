package com.soundcloud.android.crop;

/** Redraws the image view and, when it holds exactly one entry, makes that entry current. */
class h implements Runnable {
    final i.Cropper a;

    h(i.Cropper cropper) {
        a = cropper;
    }

    @Override
    public void run() {
        a.b();
        // invalidate must run on the UI thread.
        a.this$0.m.invalidate();
        // With zero or several entries, n is left unchanged.
        if (a.this$0.m.l_2.size() == 1) {
            i activity = a.this$0;
            activity.n = activity.m.l_2.get(0);
            a.this$0.n.a(true);
        }
    }
}
