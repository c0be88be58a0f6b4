// Stands for kotlin.Unit under the minified name that the first commit reads: a is Unit.INSTANCE.
package L2;

public final class j_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private j_2() {}
}
