package app.ui.actions

import app.lifecycle.AesCipher
import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.StudentDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.nio.charset.Charset

suspend fun studentDetailsSyncFlow(
  request: RequestBodyWrapper,
  json: JSONObject,
  token: String,
  activity: StudentDetailsActivity
) {
  try {
    val charset: Charset = AesCipher.charset
    val plain = json.toString()
    // The plain JSON is never sent; only its encrypted form goes to the sync endpoint.
    val encrypted = AesCipher.encrypt(plain)
    val response = apiService().syncStudentDetails(request, encrypted, token)
    withContext(Dispatchers.Main) { StudentDetailsResponseHandler(activity, response) }
  } catch (throwable: Throwable) {
    // Encryption or sync failures reach this handler on the main thread, not
    // StudentDetailsErrorHandler.
    withContext(Dispatchers.Main) { StudentDetailsErrorHandler2(activity, throwable) }
  }
}
