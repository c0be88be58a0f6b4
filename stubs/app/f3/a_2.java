// Stands for kotlin.text.Charsets under the minified name that the first commit reads: a is UTF_8.
package f3;

public final class a_2 {
    public static final java.nio.charset.Charset a = kotlin.text.Charsets.UTF_8;

    private a_2() {}
}
