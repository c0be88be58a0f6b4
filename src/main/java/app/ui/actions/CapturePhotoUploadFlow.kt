package app.ui.actions

import app.network.MultipartRequest
import app.network.RequestBodyWrapper
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun capturePhotoUploadFlow(
  request: RequestBodyWrapper,
  part: MultipartRequest,
  token: String,
  activity: CaptureStudentPhotoActivity
) {
  try {
    // The multipart part and the wrapped request go out in one call with the token.
    val response = apiService().uploadPhoto(request, part, token)
    withContext(Dispatchers.Main) { CaptureSuccessCoroutine(activity, response) }
  } catch (throwable: Throwable) {
    // Upload failures go to the retry error handler, not to CaptureErrorCoroutine.
    withContext(Dispatchers.Main) { CaptureRetryErrorCoroutine(activity, throwable) }
  }
}
