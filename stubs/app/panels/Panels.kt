// Stands in for appcompat's AppCompatDelegateImpl and ToolbarActionBar menu callbacks' hosts (restricted to the library) under made-up names.
package panels

import android.view.Window
import androidx.appcompat.widget.Toolbar
import menu.MenuModel

interface PanelHost {
    val window: Window
    fun closeMenu(menu: MenuModel)
}

interface ToolbarDecor {
    val toolbar: Toolbar
}

interface ToolbarHost {
    val decorToolbar: ToolbarDecor
    val windowCallback: Window.Callback
}
