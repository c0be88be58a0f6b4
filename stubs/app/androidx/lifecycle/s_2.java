// Stands for androidx.lifecycle.LifecycleOwner under the minified name.
package androidx.lifecycle;

public interface s_2 extends LifecycleOwner {}
