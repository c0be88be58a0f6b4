package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.MobileVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

/**
 * Submits mobile verification; the status or any failure is passed to MobileVerifyActivity on the
 * main thread.
 */
suspend fun mobileVerifyCoroutine(
    formData: RequestBody,
    token: String,
    activity: MobileVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().sendMobileOtp(formData, token)
        withContext(Dispatchers.Main) { MobileVerifyStatusHandler(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { MobileVerifyErrorHandler(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that MobileVerifyActivity launches: runs [mobileVerifyCoroutine]. */
class MobileVerifyCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: MobileVerifyActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = mobileVerifyCoroutine(formData, token, activity)
}
