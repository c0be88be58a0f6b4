// Stands in for androidx.work.impl.background.systemjob.SystemJobScheduler as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package w0;

/** g its log tag, f getPendingJobs, a cancelJobById. */
public final class e_2 {
    public static String g;

    public static java.util.ArrayList<android.app.job.JobInfo> f(android.content.Context context, android.app.job.JobScheduler jobScheduler) {
        throw new UnsupportedOperationException("SystemJobScheduler.getPendingJobs");
    }

    public static void a(android.app.job.JobScheduler jobScheduler, int id) {
        throw new UnsupportedOperationException("SystemJobScheduler.cancelJobById");
    }
}
