// Stands in for androidx.activity.result.ActivityResultRegistry's private state (key to callback, parsed and pending results) and unregister, which the library keeps private.
package androidx.activity;

import android.os.Bundle;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class m_2 {
    public final Map e = new HashMap();
    public final LinkedHashMap f = new LinkedHashMap();
    public final Bundle g = new Bundle();

    public final void e(String key) {
        e.remove(key);
        f.remove(key);
        g.remove(key);
    }
}
