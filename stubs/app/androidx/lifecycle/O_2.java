// Stands for androidx.lifecycle.ViewModel under the minified name: b() is its onCleared().
package androidx.lifecycle;

public abstract class O_2 extends ViewModel {
    public abstract void b();

    @Override
    protected final void onCleared() { b(); }
}
