// Stands in for play-core's internal maps from an install error code to its name and to its documentation anchor.
package playcore;

import java.util.HashMap;

public final class InstallErrorCodes {
    public static final HashMap<Integer, String> names = new HashMap<>();
    public static final HashMap<Integer, String> anchors = new HashMap<>();

    private InstallErrorCodes() {}
}
