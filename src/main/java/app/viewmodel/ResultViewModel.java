/*
 * A ViewModel that holds a sparse array of entries and is built through one shared factory.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.SparseArrayFields;
import viewmodels.MergedViewModelFactory;

public class ResultViewModel extends ViewModel {
    public static final MergedViewModelFactory factory = new MergedViewModelFactory(12);

    /**
     * Owned by this ViewModel and bound to its lifetime; onCleared works on it.
     */
    public final SparseArrayFields entries = new SparseArrayFields();

    @Override
    public final void onCleared() {
        SparseArrayFields map = this.entries;
        int size = map.size;
        if (size > 0) {
            map.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = map.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        map.size = 0;
    }
}
