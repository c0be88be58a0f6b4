/*
 * Keeps a non-null Lifecycle together with a list that starts empty; a null lifecycle throws at
 * construction.
 */
package app.result;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleHolder {
    public final Lifecycle lifecycle;
    public final ArrayList pendingResults;

    public LifecycleHolder(Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.lifecycle = lifecycle;
        this.pendingResults = new ArrayList();
    }
}
