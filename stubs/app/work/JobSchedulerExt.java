// Stands in for androidx.work's JobScheduler accessor (the work-manager namespace scheduler of API 34, in newer androidx.work than the one served) as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package work;

public final class JobSchedulerExt {
    private JobSchedulerExt() {}

    public static android.app.job.JobScheduler getWmJobScheduler(android.content.Context context) {
        throw new UnsupportedOperationException("JobScheduler for work jobs");
    }
}
