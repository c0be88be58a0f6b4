package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.MobileVerifyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Submits mobile verification; the status or any failure is passed to MobileVerifyActivity on the
 * main thread.
 */
suspend fun mobileVerifyCoroutine(
    formData: q3.d,
    token: String,
    activity: MobileVerifyActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().mobileVerify(formData, token)
        withContext(Dispatchers.Main) { MobileVerifyStatusHandler(activity, apiCallResponse) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { MobileVerifyErrorHandler(activity, e) }
    }
}
