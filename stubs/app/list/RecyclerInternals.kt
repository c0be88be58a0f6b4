// Stands in for RecyclerView's package-private internals (mLayout, mChildHelper, mRecycler, mState, mItemsAddedOrRemoved, mItemsChanged, getChildViewHolderInt, ViewHolder, LayoutParams, AdapterHelper.UpdateOp) and ViewBoundsCheck.Callback, under made-up class names.
package list

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

interface BoundsCallback {
    fun getParentStart(): Int
    fun getParentEnd(): Int
    fun getChildAt(index: Int): View?
    fun getChildStart(child: View): Int
    fun getChildEnd(child: View): Int
}

class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()

    @JvmField
    var insetsDirty = true
}

class ItemChange(@JvmField val kind: Int, @JvmField val start: Int, @JvmField val count: Int)

open class ItemHolder(@JvmField val itemView: View) {
    @JvmField
    var position = -1
    private var flags = 0

    fun isInvalid() = flags and 4 != 0
    fun shouldIgnore() = flags and 128 != 0
    fun addFlags(add: Int) { flags = flags or add }
    /**
     * Ignores applyToPreLayout and moves only position, while RecyclerView's ViewHolder also
     * tracks old and pre-layout positions and marks its insets dirty.
     */
    fun offsetPosition(offset: Int, applyToPreLayout: Boolean) { position += offset }
}

open class HolderCache {
    @JvmField
    val cachedViews = ArrayList<ItemHolder?>()

    fun recycleCachedViewAt(index: Int) { cachedViews.removeAt(index) }
}

interface ItemUpdates {
    fun onItemsAdded(start: Int, count: Int)
    fun onItemsRemoved(start: Int, count: Int)
    fun onItemsUpdated(start: Int, count: Int)
    fun onItemsMoved(start: Int, count: Int)
}

interface ChildList {
    fun getUnfilteredChildCount(): Int
    fun getUnfilteredChildAt(index: Int): View
    val hiddenViews: List<View>
}

class ListState {
    @JvmField
    var structureChanged = false
}

abstract class RecyclerInternals {
    lateinit var layout: ItemUpdates
    lateinit var childHelper: ChildList
    @JvmField var recycler = HolderCache()
    @JvmField var state = ListState()
    @JvmField var itemsAddedOrRemoved = false
    @JvmField var itemsChanged = false

    abstract fun requestLayout()

    companion object {
        @JvmStatic
        fun getChildViewHolderInt(child: View): ItemHolder? = child.getTag(android.R.id.content) as ItemHolder?
    }
}
