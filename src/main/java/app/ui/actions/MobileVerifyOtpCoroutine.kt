/*
 * Sends the mobile OTP check and hands its outcome to one of two handlers on the main thread: the
 * response handler when the call returns, and the failure handler for any Throwable.
 * MobileVerifyOtpCoroutine is the suspend block the activity launches. It ignores its scope and
 * passes the body, token and activity through unchanged.
 */
package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.MobileVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

/**
 * Checks the mobile OTP; the response or any thrown error reaches the activity on the main thread.
 */
suspend fun mobileVerifyOtpCoroutine(
    formData: RequestBody,
    token: String,
    activity: MobileVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().verifyMobile(formData, token)
        // This call sits inside the try, so an exception thrown by the response handler itself
        // also ends up in the failure handler.
        withContext(Dispatchers.Main) { MobileVerifyOtpResponseHandler(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { MobileVerifyFailureHandler(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that MobileVerifyActivity launches: runs [mobileVerifyOtpCoroutine]. */
class MobileVerifyOtpCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: MobileVerifyActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = mobileVerifyOtpCoroutine(formData, token, activity)
}
