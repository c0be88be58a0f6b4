// Stands for kotlin.jvm.functions.Function2 under the minified name that the first commit implements: g(a, b) is its invoke(a, b).
package X2;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) { return g(first, second); }
}
