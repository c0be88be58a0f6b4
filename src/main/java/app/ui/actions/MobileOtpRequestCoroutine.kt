/*
 * Sends the mobile OTP request for MobileVerifyActivity and runs a handler on Dispatchers.Main:
 * MobileOtpRequestResponseHandler gets the reply, MobileOtpRequestErrorHandler gets any throwable.
 * The class form lets the activity launch it as a suspend block. Its scope and completion are not
 * used.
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
 * Requests an OTP for mobile verification; the response or any failure is passed to
 * MobileVerifyActivity on the main thread.
 */
suspend fun mobileOtpRequestCoroutine(
    formData: RequestBody,
    token: String,
    activity: MobileVerifyActivity
) {
    // withContext is inside the try, so the HttpException that the response handler throws for a
    // non-2xx reply ends up in MobileOtpRequestErrorHandler.
    try {
        val apiCallResponse = ApiClient.apiService().sendMobileOtp(formData, token)
        // invokeSuspend is called directly with Unit, bypassing create and invoke, so the handler
        // keeps a null completion.
        withContext(Dispatchers.Main) { MobileOtpRequestResponseHandler(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { MobileOtpRequestErrorHandler(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that MobileVerifyActivity launches: runs [mobileOtpRequestCoroutine]. */
class MobileOtpRequestCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: MobileVerifyActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = mobileOtpRequestCoroutine(formData, token, activity)
}
