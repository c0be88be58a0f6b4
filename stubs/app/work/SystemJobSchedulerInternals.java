// Stands in for androidx.work.impl.background.systemjob.SystemJobScheduler's private members (getPendingJobs, cancelJobById) as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package work;

public final class SystemJobSchedulerInternals {
    private SystemJobSchedulerInternals() {}

    /**
     * Both members always throw, while SystemJobScheduler lists the app's pending jobs from the
     * JobScheduler and cancels a job by its id.
     */
    public static java.util.ArrayList<android.app.job.JobInfo> getPendingJobs(android.content.Context context, android.app.job.JobScheduler jobScheduler) {
        throw new UnsupportedOperationException("SystemJobScheduler.getPendingJobs");
    }

    public static void cancelJobById(android.app.job.JobScheduler jobScheduler, int id) {
        throw new UnsupportedOperationException("SystemJobScheduler.cancelJobById");
    }
}
