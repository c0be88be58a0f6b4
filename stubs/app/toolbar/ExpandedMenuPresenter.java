// Stands in for androidx.appcompat.widget.Toolbar's private ExpandedActionViewMenuPresenter: currentExpandedItem is its expanded item.
package toolbar;

public class ExpandedMenuPresenter {
    /**
     * Never null here, while Toolbar's presenter holds an item only while one is expanded.
     */
    public final ExpandedMenuItem currentExpandedItem;

    public ExpandedMenuPresenter(androidx.appcompat.widget.Toolbar toolbar) { this.currentExpandedItem = new ExpandedMenuItem(toolbar); }
}
