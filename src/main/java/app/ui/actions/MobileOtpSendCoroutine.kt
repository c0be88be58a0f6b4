package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.MobileVerifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests a mobile OTP; the response or any thrown error reaches the activity on the main thread.
 */
suspend fun mobileOtpSendCoroutine(
    formData: q3.d,
    token: String,
    activity: MobileVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().sendMobileOtp(formData, token)
        withContext(Dispatchers.Main) { MobileVerifyOtpResponseHandler(activity, apiCallResponse) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { MobileVerifyFailureHandler(activity, e) }
    }
}
