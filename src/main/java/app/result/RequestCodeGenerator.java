package app.result;

public final class RequestCodeGenerator extends Y2.i_2 implements X2.a_2 {
    public static final RequestCodeGenerator instance = new RequestCodeGenerator(0);

    public RequestCodeGenerator(int arity) {
        super(arity);
    }

    @Override // X2.a_2
    public final Object a() {
        a3.d.b.getClass();
        // The range is 65536 to 2147483647: nextInt yields 0 to 2147418111, and adding 65536 never
        // exceeds Integer.MAX_VALUE.
        return Integer.valueOf(a3.d.c.d().nextInt(2147418112) + 65536);
    }
}
