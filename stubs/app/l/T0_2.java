// Stands in for androidx.appcompat.widget.Toolbar's private expanded-menu presenter under its minified name: c is its expanded item.
package l;

public class T0_2 {
    public final k.o_2 c;

    public T0_2(androidx.appcompat.widget.Toolbar toolbar) { this.c = new k.o_2(toolbar); }
}
