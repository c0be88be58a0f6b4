// Stands for kotlin.coroutines.jvm.internal.SuspendLambda under the minified name that the first commit extends: j is create (arguments swapped), l is invokeSuspend.
package R2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class g extends SuspendLambda {
    public g(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation j(Continuation completion, Object value);

    public abstract Object l(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return j(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return l(result);
    }
}
