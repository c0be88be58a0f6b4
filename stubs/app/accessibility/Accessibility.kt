// Stands in for material's SwipeDismissBehavior accessibility command and its package-private members (s = canSwipeDismissView, d = swipeDirection), under made-up names.
package accessibility

import android.view.View

interface ViewCommand {
    fun onSwipeDismiss(child: View): Boolean
}

abstract class SwipeDismissInternals<V : View> {
    @JvmField
    var d: Int = 0

    abstract fun s(child: View): Boolean
}
