// Stands in for Lottie's default network cache provider (a context whose cache folder holds downloads) under a made-up name.
package network

import android.content.Context

interface CacheDirProvider {
    val context: Context
}
