// Stands for kotlin.jvm.functions.Function0 under the minified name that the first commit implements: a() is its invoke().
package X2;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("rawtypes")
public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() { return a(); }
}
