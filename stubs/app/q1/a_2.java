// Stands in for androidx.core.os.BundleCompat.getParcelable under the minified name that the merged registry observer calls.
package q1;

import android.os.Bundle;

public final class a_2 {
    private a_2() {}

    @SuppressWarnings("deprecation")
    public static Object t(String key, Bundle bundle) { return bundle.getParcelable(key); }
}
