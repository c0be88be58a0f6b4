package app.lifecycle;

import R2.c_2;

import com.dranetor.mapper.MyApplication;
import com.dranetor.mapper.utils.ClearSessionWorker;

public final class ClearSessionContinuation extends c_2 {
    public final ClearSessionWorker worker;
    public Object result;
    public MyApplication app;
    public int label;

    public ClearSessionContinuation(ClearSessionWorker worker, c_2 continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption of the suspended worker
        this.label |= Integer.MIN_VALUE;
        return ClearSessionWorker.clearSession(worker, this);
    }
}
