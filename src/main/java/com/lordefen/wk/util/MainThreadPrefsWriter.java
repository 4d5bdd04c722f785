package com.lordefen.wk.util;

import android.os.Handler;
import android.os.Looper;

import b.e.a.d_2;
import b.e.a.n;

public class MainThreadPrefsWriter extends d_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadPrefsWriter() {
        super(n.b);
    }

    // Events sent from other threads are handed over to the main thread.
    @Override
    public void a(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.a(event);
        } else {
            // Off the main thread this returns before the event is handled.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Qualified super call; a plain super here would refer to the anonymous
                    // Runnable.
                    MainThreadPrefsWriter.super.a(event);
                }
            });
        }
    }
}
