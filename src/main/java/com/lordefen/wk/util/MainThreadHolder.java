package com.lordefen.wk.util;

import com.squareup.otto.Bus;

public class MainThreadHolder {

    private static final MainThreadPrefsWriter bus = new MainThreadPrefsWriter();

    /**
     * Always the same instance, created at class load and exposed as its Bus parent.
     */
    public static Bus getInstance() {
        return bus;
    }
}
