/*
 * Produces random request codes as boxed Integers through one shared, zero-arity instance.
 */
package app.result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RequestCodeGenerator extends Lambda<Object> implements Function0<Object> {
    public static final RequestCodeGenerator instance = new RequestCodeGenerator(0);

    public RequestCodeGenerator(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // nextInt gives 0 to 2147418111, so adding 65536 yields 65536 to Integer.MAX_VALUE; the
        // sum never overflows and never fits in 16 bits.
        return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
    }
}
