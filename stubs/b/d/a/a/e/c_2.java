// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks, here under
// the obfuscated name b.d.a.a.e.c_2 that the code calls): a(task) is onComplete(task).
package b.d.a.a.e;

public interface c_2<T> {
    void a(h<T> task);
}
