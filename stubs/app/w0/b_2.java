// Stands in for androidx.work's JobScheduler accessor (the work-manager namespace scheduler of API 34) as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package w0;

/** b the JobScheduler for work jobs. */
public final class b_2 {
    public static android.app.job.JobScheduler b(android.content.Context context) {
        throw new UnsupportedOperationException("JobScheduler for work jobs");
    }
}
