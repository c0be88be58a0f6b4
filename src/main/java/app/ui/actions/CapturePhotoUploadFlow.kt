/*
 * Uploads a multipart photo with the token, then runs a main-thread handler on the activity: the
 * response handler on success, or the error handler for any throwable.
 */
package app.ui.actions

import app.network.ApiClient.apiService
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun capturePhotoUploadFlow(
  request: RequestBody,
  part: MultipartBody.Part,
  token: String,
  activity: CaptureStudentPhotoActivity
) {
  try {
    val response = apiService().uploadPhoto(request, part, token)
    // Because this is inside the try, a throwable thrown by the response handler also reaches the
    // error handler.
    withContext(Dispatchers.Main) { CapturePhotoUploadResponseCoroutine(activity, response, null).invokeSuspend(Unit) }
  } catch (throwable: Throwable) {
    // Upload failures go to their own error handler, not to CaptureStudentDataErrorCoroutine.
    withContext(Dispatchers.Main) { CapturePhotoUploadErrorCoroutine(activity, throwable, null).invokeSuspend(Unit) }
  }
}
