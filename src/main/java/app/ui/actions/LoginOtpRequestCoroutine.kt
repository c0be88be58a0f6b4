/*
 * Sends the login OTP request and routes the outcome to LoginOtpRequestResponseCoroutine (the
 * reply) or LoginOtpRequestErrorCoroutine (any throwable), each run inside
 * withContext(Dispatchers.Main). The network call itself is made without a dispatcher switch. Only
 * the handlers move to the main thread.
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
 * Requests an OTP; the result or any failure reaches LoginOtpVerifyActivity on the main thread
 * for UI updates.
 */
suspend fun loginOtpRequestCoroutine(
    formData: RequestBody,
    token: String,
    activity: LoginOtpVerifyActivity
) {
    // The try also spans the main-thread handler. An HttpException that
    // LoginOtpRequestResponseCoroutine throws for a non-2xx reply is therefore caught here and
    // passed to the error handler.
    try {
        val apiCallResponse = ApiClient.apiService().sendLoginOtp(formData, token)
        // invokeSuspend is called directly with Unit, which throwOnFailure lets through. This
        // skips create and invoke, so the handler runs with a null completion.
        withContext(Dispatchers.Main) { LoginOtpRequestResponseCoroutine(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LoginOtpRequestErrorCoroutine(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that LoginOtpVerifyActivity launches: runs [loginOtpRequestCoroutine]. */
class LoginOtpRequestCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: LoginOtpVerifyActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginOtpRequestCoroutine(formData, token, activity)
}
