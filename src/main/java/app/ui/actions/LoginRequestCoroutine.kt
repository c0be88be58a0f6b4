package app.ui.actions

import app.network.ApiClient
import com.dranetor.mapper.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the login call; the response or any thrown error is handed to LoginActivity on the main
 * thread.
 */
suspend fun loginRequestCoroutine(
    formData: q3.d,
    token: String,
    activity: LoginActivity
) {
    try {
        val apiCallResponse = ApiClient.apiService().loginRequest(formData, token)
        withContext(Dispatchers.Main) { LoginSuccessCoroutine(activity, apiCallResponse) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { LoginErrorCoroutine(activity, e) }
    }
}
