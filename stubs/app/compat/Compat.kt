// Stands in for androidx.core's ContentInfoCompat.Compat31Impl accessors and ViewCompat.offsetLeftAndRight under made-up names.
package compat

import android.content.ClipData
import android.view.ContentInfo
import android.view.View
import androidx.core.view.ViewCompat

interface ContentPayload {
    fun getContentInfo(): ContentInfo
    fun getFlags2(): Int
    fun getSource2(): Int
    fun getClip2(): ClipData
}

object ViewHelper {
    @JvmStatic
    fun offsetHorizontally(view: View, offset: Int) = ViewCompat.offsetLeftAndRight(view, offset)
}
