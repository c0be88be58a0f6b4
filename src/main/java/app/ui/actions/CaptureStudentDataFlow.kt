/*
 * Runs the student lookup for the photo screen and hands the outcome to the main thread: the
 * Response goes to CaptureStudentDataCoroutine, any throwable to CaptureStudentDataErrorCoroutine.
 */
package app.ui.actions

import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * The network call runs on the caller's dispatcher; only the handlers switch to Main.
 */
suspend fun captureStudentDataFlow(
  mode: Int,
  request: RequestBody,
  token: String,
  activity: CaptureStudentPhotoActivity
) {
  // The response handler also sits inside the try, so a throw from CaptureStudentDataCoroutine
  // ends in the error coroutine too.
  try {
    // The mode selects which capture endpoint is called; any other value is reported as an error
    val response = run {
      val api = apiService()
      when (mode) {
        1 -> api.studentForPhotoByImei(request, token)
        2 -> api.studentForPhotoByRegNo(request, token)
        else -> throw IllegalArgumentException()
      }
    }
    // Both modes report through this one response handler.
    withContext(Dispatchers.Main) { CaptureStudentDataCoroutine(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    // This catches request failures and the exception for an unknown mode, which never reaches the
    // network.
    withContext(Dispatchers.Main) { CaptureStudentDataErrorCoroutine(activity, throwable, null).invokeSuspend(Unit) }
  }
}
