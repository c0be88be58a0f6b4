// Stands in for androidx.core's package-private ContentInfoCompat.Compat (Compat31Impl's accessors) under a made-up name.
package compat

import android.content.ClipData
import android.view.ContentInfo

interface ContentPayload {
    fun getWrapped(): ContentInfo
    fun getFlags(): Int
    fun getSource(): Int
    fun getClip(): ClipData
}
