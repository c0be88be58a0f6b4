// Stands in for Google Play services' BaseGmsClient service accessor and its binder proxy under made-up names.
package client

import android.os.IBinder

interface RemoteClient {
    fun q(): Any
}

interface RemoteProxy {
    val descriptor: String
    val remote: IBinder
}
