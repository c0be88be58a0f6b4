// Stands in for androidx.work.impl.utils.EnqueueRunnable's private members as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package C0;

/** a its log tag; a(continuation) processContinuation. */
public final class e_2 {
    public static String a;

    public static boolean a(androidx.work.impl.WorkContinuationImpl continuation) {
        throw new UnsupportedOperationException("EnqueueRunnable.processContinuation");
    }
}
