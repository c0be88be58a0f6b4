// Stands in for androidx.work.impl.WorkContinuationImpl as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package t0;

/** a the WorkManagerImpl; a0 hasCycles. */
public abstract class n_2 {
    public q_2 a;

    public static boolean a0(n_2 continuation, java.util.Set<String> visited) {
        throw new UnsupportedOperationException("WorkContinuationImpl.hasCycles");
    }
}
