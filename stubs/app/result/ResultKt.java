// Stands for kotlin.ResultKt under a made-up name: throwIfFailed is throwOnFailure.
package result;

public final class ResultKt {
    private ResultKt() {}

    public static void throwIfFailed(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
