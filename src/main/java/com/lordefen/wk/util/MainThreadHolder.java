package com.lordefen.wk.util;

import b.e.a.d_2;

public class MainThreadHolder {

    private static final MainThreadPrefsWriter bus = new MainThreadPrefsWriter();

    /**
     * Always the same instance, created at class load and exposed as its d_2 parent.
     */
    public static d_2 getInstance() {
        return bus;
    }
}
