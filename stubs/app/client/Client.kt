// Stands in for the binder proxy of a Google Play services client's service (its interface descriptor and remote binder), under a made-up name.
package client

import android.os.IBinder

interface RemoteProxy {
    val descriptor: String
    val remote: IBinder
}
