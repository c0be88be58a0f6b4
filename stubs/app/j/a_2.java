// Stands for androidx.appcompat.view.ActionMode under the minified name: a() is its finish().
package j;

public abstract class a_2 extends androidx.appcompat.view.ActionMode {
    public final void a() { finish(); }
}
