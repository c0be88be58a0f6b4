/*
 * Sends the login form and token through the API client, then hands the outcome to the activity on
 * the main thread: the response goes to LoginResponseCoroutine, and any thrown error goes to
 * LoginErrorCoroutine. LoginRequestCoroutine wraps this function as a suspend block and ignores
 * the scope it receives.
 */
package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

suspend fun loginRequestCoroutine(
    formData: RequestBody,
    token: String,
    activity: LoginActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().login(formData, token)
        // The response handler runs inside the try, so an exception it throws is also passed to
        // the error handler.
        withContext(Dispatchers.Main) { LoginResponseCoroutine(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LoginErrorCoroutine(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that LoginActivity launches: runs [loginRequestCoroutine]. */
class LoginRequestCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loginRequestCoroutine(formData, token, activity)
}
