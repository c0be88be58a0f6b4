package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginOtpVerifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifies the OTP; the result or any failure reaches LoginOtpVerifyActivity on the main thread
 * for UI updates.
 */
suspend fun otpVerifyCoroutine(
    formData: q3.d,
    token: String,
    activity: LoginOtpVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().verifyOtp(formData, token)
        withContext(Dispatchers.Main) { OtpResponseCoroutine(activity, apiCallResponse) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { OtpErrorCoroutine(activity, e) }
    }
}
