/*
 * Holds the suspended state of ClearSessionWorker.clearSession: its last result, an app reference
 * and a step label. When the coroutine machinery calls invokeSuspend, it resumes that method with
 * itself.
 */
package app.lifecycle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dranetor.mapper.MyApplication;
import com.dranetor.mapper.utils.ClearSessionWorker;

public final class ClearSessionContinuation extends ContinuationImpl {
    public final ClearSessionWorker worker;
    public Object result;
    public MyApplication app;
    /**
     * Step counter for clearSession; its sign bit is set on every resumption.
     */
    public int label;

    public ClearSessionContinuation(ClearSessionWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption of the suspended worker
        this.label |= Integer.MIN_VALUE;
        return ClearSessionWorker.clearSession(worker, this);
    }
}
