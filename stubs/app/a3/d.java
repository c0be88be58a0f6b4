// Stands in for kotlin.random.Random's Default and the stdlib's default platform random (internal): b is Random.Default, c.d() the java.util.Random behind it.
package a3;

public final class d {
    public static final kotlin.random.Random.Default b = kotlin.random.Random.Default;
    public static final a_2 c = new app.random.ThreadLocalRandomSource();

    private d() {}
}
