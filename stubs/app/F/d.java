// Stands for R8's outlined helpers under the minified name F.d: i(tag, prefix) is the string concatenation prefix + tag, e(a, b, c, d) the interpolation (a - b) * c + d.
package F;

public final class d {
    private d() {}

    public static String i(Object tag, String prefix) { return prefix + tag; }

    public static float e(float end, float start, float fraction, float offset) { return (end - start) * fraction + offset; }
}
