// Stands in for androidx.activity.result.ActivityResultRegistry's package-private state (key to callback, parsed and pending results) and unregister, which the library keeps from other packages.
package activityresult;

import android.os.Bundle;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityResultRegistryState {
    public final Map keyToCallback = new HashMap();
    public final LinkedHashMap parsedPendingResults = new LinkedHashMap();
    public final Bundle pendingResults = new Bundle();

    /**
     * Unlike the library's unregister, request codes and lifecycle observers stay untouched.
     */
    public final void unregister(String key) {
        keyToCallback.remove(key);
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
    }
}
