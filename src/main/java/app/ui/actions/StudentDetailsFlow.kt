package app.ui.actions

import app.lifecycle.AesCipher
import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.StudentDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.nio.charset.Charset

suspend fun studentDetailsFlow(
  request: RequestBodyWrapper,
  json: JSONObject,
  token: String,
  activity: StudentDetailsActivity
) {
  try {
    val charset: Charset = AesCipher.charset
    val plain = json.toString()
    // The JSON is serialized, then encrypted, and only the ciphertext is passed to the API.
    val encrypted = AesCipher.encrypt(plain)
    val response = apiService().studentDetails(request, encrypted, token)
    withContext(Dispatchers.Main) { StudentDetailsLoadHandler(activity, response) }
  } catch (throwable: Throwable) {
    // Encryption failures are caught here too, so they reach this handler without any request
    // being made.
    withContext(Dispatchers.Main) { StudentDetailsErrorHandler(activity, throwable) }
  }
}
