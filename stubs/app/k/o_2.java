// Stands for androidx.appcompat.view.menu.MenuItemImpl (the toolbar's expanded item) under its minified name: collapseActionView hands on to the toolbar.
package k;

public class o_2 {
    private final androidx.appcompat.widget.Toolbar toolbar;

    public o_2(androidx.appcompat.widget.Toolbar toolbar) { this.toolbar = toolbar; }

    public boolean collapseActionView() {
        boolean expanded = toolbar.hasExpandedActionView();
        toolbar.collapseActionView();
        return expanded;
    }
}
