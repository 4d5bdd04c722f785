// Stand-in for io.realm.Realm under its obfuscated name A, as far as callers use it: Transaction callbacks.
package io.realm;

public final class A {

    private A() {
    }

    public interface Transaction extends Realm.Transaction {

        interface OnSuccess extends Realm.Transaction.OnSuccess {
        }

        /** a(Throwable) is the obfuscated name of onError(Throwable). */
        interface OnError extends Realm.Transaction.OnError {
            void a(Throwable error);

            @Override
            default void onError(Throwable error) {
                a(error);
            }
        }
    }
}
