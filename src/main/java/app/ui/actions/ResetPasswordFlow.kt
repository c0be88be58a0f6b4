package app.ui.actions

import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.ResetPasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetPasswordFlow(
  request: RequestBodyWrapper,
  token: String,
  activity: ResetPasswordActivity
) {
  try {
    // Any throwable from the request, or from the response handler, ends up in the error handler
    // on the main thread.
    val response = apiService().resetPassword(request, token)
    withContext(Dispatchers.Main) { ResetPasswordResponseHandler(activity, response) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { ResetPasswordErrorHandler(activity, throwable) }
  }
}
