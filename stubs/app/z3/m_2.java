// Stands for kotlin.ResultKt under the minified name that the first commit calls: d0 is throwOnFailure.
package z3;

public final class m_2 {
    private m_2() {}

    public static void d0(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
