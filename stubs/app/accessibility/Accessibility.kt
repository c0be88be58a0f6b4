// Stands in for material's SwipeDismissBehavior as its accessibility command sees it (canSwipeDismissView and the package-private swipeDirection), under a made-up class name.
package accessibility

import android.view.View

abstract class SwipeDismissInternals<V : View> {
    @JvmField
    var swipeDirection: Int = 0

    abstract fun canSwipeDismissView(child: View): Boolean
}
