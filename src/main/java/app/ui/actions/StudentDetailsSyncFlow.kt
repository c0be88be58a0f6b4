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

suspend fun studentDetailsSyncFlow(
  request: RequestBody,
  json: JSONObject,
  token: String,
  activity: StudentDetailsActivity
) {
  try {
    val plain = json.toString()
    // The plain JSON is never sent; only its encrypted form goes to the map endpoint.
    val encrypted = AesCipher.encrypt(plain)
    val response = apiService().mapStudent(request, encrypted, token)
    withContext(Dispatchers.Main) { StudentDetailsResponseHandler(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    // Encryption or mapping failures reach this handler on the main thread, not
    // StudentDetailsErrorHandler.
    withContext(Dispatchers.Main) { StudentDetailsFailureHandler(activity, throwable, null).invokeSuspend(Unit) }
  }
}

/** The block that StudentDetailsActivity launches: runs [studentDetailsSyncFlow]. */
class StudentDetailsSyncFlow(
  private val request: RequestBody,
  private val json: JSONObject,
  private val token: String,
  private val activity: StudentDetailsActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = studentDetailsSyncFlow(request, json, token, activity)
}
