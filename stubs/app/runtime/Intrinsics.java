// Stands for kotlin.jvm.internal.Intrinsics under a made-up name: checkNotNullValue is checkNotNullExpressionValue.
package runtime;

public final class Intrinsics {
    private Intrinsics() {}

    public static void checkNotNullValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
