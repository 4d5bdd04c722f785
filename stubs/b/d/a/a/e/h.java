// Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task, here under the
// obfuscated name b.d.a.a.e.h that the code calls): the served library needs Google Play on the
// device. A task completes once, with a result or an exception, and then calls its completion
// listeners on the main thread.
package b.d.a.a.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<c_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized void setResult(T result) {
        this.result = result;
        finish();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        for (c_2<T> listener : listeners) {
            post(listener);
        }
        listeners.clear();
    }

    private void post(final c_2<T> listener) {
        mainHandler.post(() -> listener.a(this));
    }

    /** isSuccessful(). */
    public synchronized boolean e() {
        return complete && exception == null;
    }

    /** getResult(). */
    public synchronized T b() {
        return result;
    }

    /** getException(): null unless the task failed. */
    public synchronized Exception a() {
        return exception;
    }

    /** addOnCompleteListener(activity, listener). */
    public synchronized h<T> a(Activity activity, c_2<T> listener) {
        if (complete) {
            post(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
