/*
 * Asks the server to send a reset OTP and reports the result to ResetPasswordActivity on the main
 * thread: a response handler runs on success, and an error handler runs for any throwable.
 * ResetPasswordFlow wraps this as a launchable block that ignores its scope and completion.
 */
package app.ui.actions

import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.ResetPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

suspend fun resetPasswordFlow(
  request: RequestBody,
  token: String,
  activity: ResetPasswordActivity
) {
  try {
    // No dispatcher switch comes before this call; only the handlers below are moved to
    // Dispatchers.Main.
    val response = apiService().sendResetOtp(request, token)
    withContext(Dispatchers.Main) { ResetPasswordResponseHandler(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { ResetPasswordErrorHandler(activity, throwable, null).invokeSuspend(Unit) }
  }
}

/** The block that ResetPasswordActivity launches: runs [resetPasswordFlow]. */
class ResetPasswordFlow(
  private val request: RequestBody,
  private val token: String,
  private val activity: ResetPasswordActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = resetPasswordFlow(request, token, activity)
}
