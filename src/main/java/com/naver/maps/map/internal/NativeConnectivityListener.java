/*
 * Forwards connectivity changes from the c_2 callback a to a native method. The static block runs
 * f_2.a() before any instance exists, the public constructor calls nativeCreate, and finalize
 * calls nativeDestroy.
 */
package com.naver.maps.map.internal;

final class NativeConnectivityListener implements c_2 {

    static {
        f_2.a();
    }

    @b_2
    private long handle;

    /**
     * Takes an existing handle directly rather than calling nativeCreate.
     */
    @b_2
    private NativeConnectivityListener(long handle) {
        this.handle = handle;
    }

    NativeConnectivityListener() {
        nativeCreate();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeDestroy();
        } finally {
            super.finalize();
        }
    }

    private native void nativeCreate();
    private native void nativeDestroy();

    @Override
    public void a(boolean isConnected) {
        nativeOnConnectivityStateChanged(isConnected);
    }

    private native void nativeOnConnectivityStateChanged(boolean isConnected);
    
}
