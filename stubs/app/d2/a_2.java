// Stands in for play-core's internal maps from an install error code to its name (a) and its documentation anchor (b).
package d2;

import java.util.HashMap;

public final class a_2 {
    public static final HashMap a = new HashMap();
    public static final HashMap b = new HashMap();

    private a_2() {}
}
