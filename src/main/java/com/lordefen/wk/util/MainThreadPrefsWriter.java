/*
 * Otto event bus that accepts posts from any thread and delivers each event on the main thread. It
 * posts straight through when already on the main looper and queues the post on a main-looper
 * Handler otherwise.
 */
package com.lordefen.wk.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class MainThreadPrefsWriter extends Bus {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadPrefsWriter() {
        // ThreadEnforcer.ANY lets the parent accept calls from any thread; the overridden post
        // keeps delivery on the main thread.
        super(ThreadEnforcer.ANY);
    }

    // Events sent from other threads are handed over to the main thread.
    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Queued events reach subscribers after the caller has returned, in the order
                    // they were queued.
                    MainThreadPrefsWriter.super.post(event);
                }
            });
        }
    }
}
