/*
 * Fetches student details: the JSON query is serialized, encrypted with AesCipher and sent with
 * the request body and token, then the load handler runs on the main thread. Any throwable,
 * whether from encryption, the call or the handler, goes to the error handler. StudentDetailsFlow
 * wraps this as a launchable block.
 */
package app.ui.actions

import app.lifecycle.AesCipher
import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.StudentDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation
import org.json.JSONObject

suspend fun studentDetailsFlow(
  request: RequestBody,
  json: JSONObject,
  token: String,
  activity: StudentDetailsActivity
) {
  try {
    val plain = json.toString()
    // Only this encrypted text is passed to the service; the plain JSON string stays local.
    val encrypted = AesCipher.encrypt(plain)
    val response = apiService().studentDetails(request, encrypted, token)
    withContext(Dispatchers.Main) { StudentDetailsLoadHandler(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { StudentDetailsErrorHandler(activity, throwable, null).invokeSuspend(Unit) }
  }
}

/** The block that StudentDetailsActivity launches: runs [studentDetailsFlow]. */
class StudentDetailsFlow(
  private val request: RequestBody,
  private val json: JSONObject,
  private val token: String,
  private val activity: StudentDetailsActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = studentDetailsFlow(request, json, token, activity)
}
