/*
 * Sends the OTP login call and delivers the Retrofit reply to LoginOtpVerifyResponseHandler, or
 * any throwable to LoginOtpVerifyErrorHandler, each run on Dispatchers.Main. The class wraps the
 * call as a suspend block taking a CoroutineScope. Its scope and completion arguments are not
 * used.
 */
package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginOtpVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

/**
 * Logs in with the OTP; the response or any thrown error is delivered to the activity on the main
 * thread.
 */
suspend fun loginOtpVerifyCoroutine(
    formData: RequestBody,
    token: String,
    activity: LoginOtpVerifyActivity
) {
    // Because withContext sits inside the try, an exception from the response handler is also
    // passed to the error handler. This includes its HttpException for a non-2xx reply and a
    // rethrown JSONException.
    try {
        val apiCallResponse = ApiClient.apiService().loginWithOtp(formData, token)
        // invokeSuspend is called directly with Unit, bypassing create and invoke, so the handler
        // keeps a null completion.
        withContext(Dispatchers.Main) { LoginOtpVerifyResponseHandler(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LoginOtpVerifyErrorHandler(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that LoginOtpVerifyActivity launches: runs [loginOtpVerifyCoroutine]. */
class LoginOtpVerifyCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: LoginOtpVerifyActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginOtpVerifyCoroutine(formData, token, activity)
}
