// Stands in for androidx.work.impl.utils.EnqueueRunnable's private members (processContinuation) as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package work;

public final class EnqueueRunnableInternals {
    private EnqueueRunnableInternals() {}

    public static boolean processContinuation(androidx.work.impl.WorkContinuationImpl continuation) {
        // Always throws, while EnqueueRunnable's processContinuation enqueues the continuation
        // after any parents not yet enqueued.
        throw new UnsupportedOperationException("EnqueueRunnable.processContinuation");
    }
}
