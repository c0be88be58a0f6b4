/*
 * Sends a password change request with the token and reports the outcome to
 * ChangeDefaultPasswordActivity on the main thread. changePasswordFlow's try sends the response to
 * one handler and any throwable to another. ChangePasswordFlow is the block that gets launched: it
 * ignores its completion argument and just calls changePasswordFlow with its stored fields.
 */
package app.ui.actions

import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

suspend fun changePasswordFlow(
  request: RequestBody,
  token: String,
  activity: ChangeDefaultPasswordActivity
) {
  try {
    // This uses the same requestOtp endpoint as resetPasswordSubmitFlow, with its own main-thread
    // handlers.
    val response = apiService().changePassword(request, token)
    withContext(Dispatchers.Main) { ChangePasswordResponseHandler(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { ChangePasswordErrorHandler(activity, throwable, null).invokeSuspend(Unit) }
  }
}

/** The block that ChangeDefaultPasswordActivity launches: runs [changePasswordFlow]. */
class ChangePasswordFlow(
  private val request: RequestBody,
  private val token: String,
  private val activity: ChangeDefaultPasswordActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is unused, and no dispatcher switch happens before the network call.
   */
  override suspend fun invoke(scope: CoroutineScope) = changePasswordFlow(request, token, activity)
}
