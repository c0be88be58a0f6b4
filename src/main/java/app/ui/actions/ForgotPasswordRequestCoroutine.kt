/*
 * Makes the forgot-password call on the caller's dispatcher and moves only the handlers to Main.
 * The class wraps that call as a suspend (CoroutineScope) -> Unit, so the call can be passed to
 * launch.
 */
package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.ForgotPasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

/**
 * Asks for a forgot-password OTP; the response or any thrown error is handed to
 * ForgotPasswordActivity on the main thread.
 */
suspend fun forgotPasswordRequestCoroutine(
    formData: RequestBody,
    token: String,
    activity: ForgotPasswordActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().forgotPassword(formData, token)
        // Inside the try, so a throw from the response handler also reaches
        // ForgotPasswordErrorHandler.
        withContext(Dispatchers.Main) { ForgotPasswordResponseHandler(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { ForgotPasswordErrorHandler(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that ForgotPasswordActivity launches: runs [forgotPasswordRequestCoroutine]. */
class ForgotPasswordRequestCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: ForgotPasswordActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invoke sends a new request with the same form data and token.
     */
    override suspend fun invoke(scope: CoroutineScope) = forgotPasswordRequestCoroutine(formData, token, activity)
}
