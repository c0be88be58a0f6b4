// Stands for androidx.appcompat.view.menu.MenuItemImpl as the toolbar's expanded item (the library builds those only inside its own packages): collapseActionView hands on to the toolbar.
package toolbar;

public class ExpandedMenuItem {
    private final androidx.appcompat.widget.Toolbar toolbar;

    public ExpandedMenuItem(androidx.appcompat.widget.Toolbar toolbar) { this.toolbar = toolbar; }

    public boolean collapseActionView() {
        boolean expanded = toolbar.hasExpandedActionView();
        toolbar.collapseActionView();
        return expanded;
    }
}
