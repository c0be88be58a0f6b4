// Stands for kotlin.jvm.functions.Function1 under the minified name that the first commit implements: h(x) is its invoke(x).
package X2;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("rawtypes")
public interface l_2 extends Function1 {
    Object h(Object value);

    @Override
    default Object invoke(Object value) { return h(value); }
}
