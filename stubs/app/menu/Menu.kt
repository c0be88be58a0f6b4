// Stands in for appcompat's MenuPresenter.Callback, MenuBuilder.Callback, MenuBuilder and SubMenuBuilder (restricted to the library) under made-up names.
package menu

import android.view.Menu
import android.view.MenuItem

abstract class MenuModel : Menu {
    abstract fun getRoot(): MenuModel
    abstract fun close(allMenusAreClosing: Boolean)
}

abstract class SubMenuModel : MenuModel() {
    abstract val parentMenu: MenuModel
}

interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onSubMenuSelected(subMenu: MenuModel): Boolean
}

interface MenuCallback {
    fun onMenuItemClicked(menu: MenuModel, item: MenuItem): Boolean
    fun onPanelStateChanged(menu: MenuModel)
}
