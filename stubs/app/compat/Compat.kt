// Stands in for androidx.core's package-private ContentInfoCompat.Compat (Compat31Impl's accessors) under made-up names.
package compat

import android.content.ClipData
import android.view.ContentInfo

interface ContentPayload {
    fun getContentInfo(): ContentInfo
    fun getFlags2(): Int
    fun getSource2(): Int
    fun getClip2(): ClipData
}
