// Stands in for an unidentified androidx library lambda class (R8-merged) as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package Z0;

public abstract class e_2 {
    public static Object a(e_2 target) {
        throw new UnsupportedOperationException("merged library lambda");
    }
}
