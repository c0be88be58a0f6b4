package app.ui.actions

import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.ChangeDefaultPasswordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun changePasswordFlow(
  request: RequestBodyWrapper,
  token: String,
  activity: ChangeDefaultPasswordActivity
) {
  try {
    // This uses the same requestOtp endpoint as resetPasswordOtpFlow, with its own main-thread
    // handlers.
    val response = apiService().requestOtp(request, token)
    withContext(Dispatchers.Main) { ChangePasswordResponseHandler(activity, response) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { ChangePasswordErrorHandler(activity, throwable) }
  }
}
