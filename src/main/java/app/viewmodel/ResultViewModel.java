package app.viewmodel;

import V1.e_2;

import androidx.lifecycle.ViewModel;

import q.j_2;

public class ResultViewModel extends ViewModel {
    public static final e_2 entryPool = new e_2(12);

    public final j_2 entries = new j_2();

    @Override
    public final void onCleared() {
        j_2 map = this.entries;
        int size = map.d;
        if (size > 0) {
            map.c[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = map.c;
        // Each slot is nulled so the backing array stops holding references.
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        // The count goes to zero so the map reads as empty afterwards.
        map.d = 0;
    }
}
