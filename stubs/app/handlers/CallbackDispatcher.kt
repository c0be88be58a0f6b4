// Stands in for an unidentified library Handler.Callback lambda that the minifier merged under a made-up name (picked by kind); it handles no message.
package handlers

import android.os.Handler
import android.os.Message

class CallbackDispatcher(val kind: Int, val target: Any?) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
