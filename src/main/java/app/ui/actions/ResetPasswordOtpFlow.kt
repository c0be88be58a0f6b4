package app.ui.actions

import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.ResetPasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetPasswordOtpFlow(
  request: RequestBodyWrapper,
  token: String,
  activity: ResetPasswordActivity
) {
  try {
    // This is the same requestOtp endpoint that changePasswordFlow calls; only the handlers
    // differ.
    val response = apiService().requestOtp(request, token)
    // Handlers touch the activity, so they run on the main thread.
    withContext(Dispatchers.Main) { ResetPasswordResponseHandler2(activity, response) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { ResetPasswordErrorHandler2(activity, throwable) }
  }
}
