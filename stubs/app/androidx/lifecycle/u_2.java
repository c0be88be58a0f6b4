// Stands for androidx.lifecycle.Lifecycle under the minified name.
package androidx.lifecycle;

public abstract class u_2 extends Lifecycle {}
