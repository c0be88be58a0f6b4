// Stands in for androidx.lifecycle.LifecycleEventObserver under the minified name: c(source, event) is its onStateChanged.
package androidx.lifecycle;

public interface q_2 {
    void c(s_2 source, l_2 event);
}
