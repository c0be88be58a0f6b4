// Stands in for the menu callbacks' hosts in appcompat's package-private AppCompatDelegateImpl and ToolbarActionBar, under made-up names.
package panels

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.DecorToolbar

interface PanelHost {
    val window: Window
    fun closeMenu(menu: MenuBuilder)
}

interface ToolbarHost {
    val decorToolbar: DecorToolbar
    val windowCallback: Window.Callback
}
