// Stands in for androidx.collection.SparseArrayCompat's internal arrays under the minified name (c values, d size), which the library keeps private.
package q;

public final class j_2 {
    public Object[] c = new Object[10];
    public int d;
}
