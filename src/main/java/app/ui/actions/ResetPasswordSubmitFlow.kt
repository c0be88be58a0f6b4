/*
 * Sends the reset-password request and routes its outcome, on the main thread, to
 * ResetPasswordSubmitResponseHandler, or to ResetPasswordSubmitErrorHandler for any Throwable.
 * ResetPasswordSubmitFlow is the launched block. It ignores its scope and forwards the request
 * body, token and activity unchanged.
 */
package app.ui.actions

import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.ResetPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

suspend fun resetPasswordSubmitFlow(
  request: RequestBody,
  token: String,
  activity: ResetPasswordActivity
) {
  try {
    // This is the same requestOtp endpoint that changePasswordFlow calls; only the handlers
    // differ.
    val response = apiService().changePassword(request, token)
    // Handlers touch the activity, so they run on the main thread.
    withContext(Dispatchers.Main) { ResetPasswordSubmitResponseHandler(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    // The response handler runs inside this try. The HttpException it throws for a non-2xx reply,
    // or a Gson parse error, is therefore caught here and reported by the error handler.
    withContext(Dispatchers.Main) { ResetPasswordSubmitErrorHandler(activity, throwable, null).invokeSuspend(Unit) }
  }
}

/** The block that ResetPasswordActivity launches: runs [resetPasswordSubmitFlow]. */
class ResetPasswordSubmitFlow(
  private val request: RequestBody,
  private val token: String,
  private val activity: ResetPasswordActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = resetPasswordSubmitFlow(request, token, activity)
}
