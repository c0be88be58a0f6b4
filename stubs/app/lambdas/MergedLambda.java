// Stands in for an unidentified androidx library lambda class (R8-merged) as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package lambdas;

public abstract class MergedLambda {
    public static Object run(MergedLambda target) {
        throw new UnsupportedOperationException("merged library lambda");
    }
}
