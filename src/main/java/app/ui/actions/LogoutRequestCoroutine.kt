/*
 * Sends the logout call from LoginActivity and hands the Retrofit reply to
 * LogoutResponseCoroutine, or any throwable to LogoutErrorCoroutine, both run on Dispatchers.Main.
 * The class wraps the call as a suspend block taking a CoroutineScope. Its scope and completion
 * arguments are not used.
 */
package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

/**
 * The logout result goes to the logout response and error handlers, always on the main
 * thread.
 */
suspend fun logoutRequestCoroutine(
    formData: RequestBody,
    token: String,
    activity: LoginActivity
) {
    // The try also covers the main-thread handler, so anything LogoutResponseCoroutine throws is
    // handed to LogoutErrorCoroutine as well.
    try {
        val apiCallResponse = ApiClient.apiService().logout(formData, token)
        // invokeSuspend is called directly with Unit, skipping create and invoke, so the handler
        // runs with a null completion.
        withContext(Dispatchers.Main) { LogoutResponseCoroutine(activity, apiCallResponse, null).invokeSuspend(Unit) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LogoutErrorCoroutine(activity, e, null).invokeSuspend(Unit) }
    }
}

/** The block that LoginActivity launches: runs [logoutRequestCoroutine]. */
class LogoutRequestCoroutine(
    private val formData: RequestBody,
    private val token: String,
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = logoutRequestCoroutine(formData, token, activity)
}
