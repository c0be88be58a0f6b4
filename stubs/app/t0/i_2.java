// Stands in for androidx.work.impl.Schedulers as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package t0;

/** b schedule. */
public final class i_2 {
    public static void b(s0.a_2 configuration, WorkDatabase workDatabase, java.util.List<?> schedulers) {
        throw new UnsupportedOperationException("Schedulers.schedule");
    }
}
