package app.ui.actions

import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.SelectOptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectOptionFlow(
  request: RequestBodyWrapper,
  token: String,
  activity: SelectOptionActivity
) {
  try {
    // The request runs on the caller's dispatcher; only the handlers switch to the main thread for
    // the activity.
    val response = apiService().selectOption(request, token)
    withContext(Dispatchers.Main) { SelectOptionResponseCoroutine(activity, response) }
  } catch (throwable: Throwable) {
    withContext(Dispatchers.Main) { SelectOptionErrorCoroutine(activity, throwable) }
  }
}
