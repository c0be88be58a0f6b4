// Stands in for androidx.collection.SparseArrayCompat's internal arrays (values, size), which the library keeps private.
package collection;

public final class SparseArrayFields {
    public Object[] values = new Object[10];
    public int size;
}
