package app.result;

import androidx.lifecycle.u_2;

import java.util.ArrayList;

import Y2.h_2;

/**
 * Holds one lifecycle together with its own pending result list.
 */
public final class LifecycleHolder {
    public final u_2 lifecycle;
    public final ArrayList pendingResults;

    public LifecycleHolder(u_2 lifecycle) {
        h_2.e(lifecycle, "lifecycle");
        this.lifecycle = lifecycle;
        // Each holder starts with a new, empty pending list.
        this.pendingResults = new ArrayList();
    }
}
