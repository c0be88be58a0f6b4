/*
 * Walks an int progression from a first value toward a last one by a fixed step, boxing each value
 * for a read-only Iterator.
 */
package app.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // A positive step needs first <= last, and a zero or negative step needs first >= last;
        // otherwise it starts empty, e.g. first 3, last 1, step 1.
        boolean hasMore = false;
        if (step > 0) {
            if (first <= last) {
                hasMore = true;
            }
        } else if (first >= last) {
            hasMore = true;
        }
        this.hasMore = hasMore;
        this.next = !hasMore ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        int value = this.next;
        // The end is found only by equality with last, so last must be first plus whole steps:
        // first 1, last 5, step 2 gives 1, 3, 5, and then next() throws.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + value;
        }
        return Integer.valueOf(value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
