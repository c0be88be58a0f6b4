// Stands for kotlin.jvm.internal.Lambda under the minified name.
package Y2;

@SuppressWarnings("rawtypes")
public abstract class i_2 extends kotlin.jvm.internal.Lambda {
    protected i_2(int arity) { super(arity); }
}
