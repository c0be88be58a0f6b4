package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginOtpVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

/**
 * Resends the OTP; the response or any thrown error is delivered to the activity on the main
 * thread.
 */
suspend fun otpResendCoroutine(
    formData: RequestBody,
    token: String,
    activity: LoginOtpVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().loginWithOtp(formData, token)
        withContext(Dispatchers.Main) { LoginOtpResponseHandler(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LoginOtpFailureHandler(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that LoginOtpVerifyActivity launches: runs [otpResendCoroutine]. */
class OtpResendCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: LoginOtpVerifyActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = otpResendCoroutine(formData, token, activity)
}
