/*
 * Checks authorization with the token and reports the answer to SelectOptionActivity on the main
 * thread. A failure in the call or in the response handler goes to the error handler instead.
 * SelectOptionFlow is the launchable wrapper that forwards its fields to selectOptionFlow.
 */
package app.ui.actions

import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.SelectOptionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import kotlin.coroutines.Continuation

suspend fun selectOptionFlow(
  request: RequestBody,
  token: String,
  activity: SelectOptionActivity
) {
  try {
    val response = apiService().checkAuth(request, token)
    withContext(Dispatchers.Main) { SelectOptionResponseCoroutine(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    // The error handler gets the raw throwable, so every kind of failure arrives through this one
    // path.
    withContext(Dispatchers.Main) { SelectOptionErrorCoroutine(activity, throwable, null).invokeSuspend(Unit) }
  }
}

/** The block that SelectOptionActivity launches: runs [selectOptionFlow]. */
class SelectOptionFlow(
  private val request: RequestBody,
  private val token: String,
  private val activity: SelectOptionActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = selectOptionFlow(request, token, activity)
}
