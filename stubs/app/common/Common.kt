// Stands in for appcompat's ActionMenuPresenter popup callback host and a merged view callback, under made-up names.
package common

import menu.MenuModel
import menu.PresenterCallback

interface ActionMenuHost {
    val callback: PresenterCallback?
    val menu: MenuModel?
}

interface ViewCallback
