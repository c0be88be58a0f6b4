// Stands in for androidx.core.os.BundleCompat.getParcelable under the minified name that the merged registry observer calls, and for androidx.work's EnqueueRunnable limit check (g), merged under the same name, which only the app.model.WorkTask leftover names (declaration only).
package q1;

import android.os.Bundle;

public final class a_2 {
    private a_2() {}

    @SuppressWarnings("deprecation")
    public static Object t(String key, Bundle bundle) { return bundle.getParcelable(key); }

    public static void g(t0.WorkDatabase workDatabase, s0.a_2 configuration, t0.n_2 continuation) {
        throw new UnsupportedOperationException("EnqueueRunnable limit check");
    }
}
