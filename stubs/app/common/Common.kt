// Stands in for appcompat's ActionMenuPresenter popup callback host (its callback and protected mMenu) and a merged view callback, under made-up names.
package common

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

interface ActionMenuHost {
    val callback: MenuPresenter.Callback?
    val menu: MenuBuilder?
}

interface ViewCallback
