package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginOtpVerifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resends the OTP; the response or any thrown error is delivered to the activity on the main
 * thread.
 */
suspend fun otpResendCoroutine(
    formData: q3.d,
    token: String,
    activity: LoginOtpVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().resendOtp(formData, token)
        withContext(Dispatchers.Main) { LoginOtpResponseHandler(activity, apiCallResponse) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LoginOtpFailureHandler(activity, e) }
    }
}
