package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sendWithToken result goes to the logout response and error handlers, always on the main
 * thread.
 */
suspend fun loginTokenCoroutine(
    formData: q3.d,
    token: String,
    activity: LoginActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().sendWithToken(formData, token)
        withContext(Dispatchers.Main) { LogoutResponseCoroutine(activity, apiCallResponse) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LogoutErrorCoroutine(activity, e) }
    }
}
