// Stands in for material's SwipeDismissBehavior package-private members (s = canSwipeDismissView, d = swipeDirection), under made-up names.
package accessibility

import android.view.View

abstract class SwipeDismissInternals<V : View> {
    @JvmField
    var d: Int = 0

    abstract fun s(child: View): Boolean
}
