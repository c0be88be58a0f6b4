/*
 * Builds the ErrorModel for error dialogs from a server message, a thrown exception or an answer
 * without content. Every text is read through MyApplication.instance's string resources, so each
 * call needs that instance. fromThrowable decides by exception type: an IOException gets the
 * no-connection texts with retry and cancel. An HttpException, say with status 500, has its code
 * passed as the format argument of error_server_code.
 */
@file:JvmName("ErrorFactory")

package app.error

import androidx.annotation.StringRes
import app.model.ErrorModel
import com.dranetor.mapper.MyApplication
import com.dranetor.mapper.R
import retrofit2.HttpException
import java.io.IOException

// The error dialogs' contents. Callers tell a retry dialog by its positive button text, so every
// failure worth retrying carries R.string.retry there (with a cancel button), and every other one
// R.string.ok.

private fun text(@StringRes id: Int, vararg args: Any): String = MyApplication.instance.getString(id, *args)

/** A failure the server reported: its message, unchanged. */
fun fromMessage(message: String?): ErrorModel =
    ErrorModel(text(R.string.error_opps), message ?: text(R.string.something_went_wrong), text(R.string.ok))

/**
 * A call that threw: a network failure (IOException) may pass, so it offers a retry; an HTTP error
 * status and anything else do not.
 */
fun fromThrowable(throwable: Throwable): ErrorModel = when (throwable) {
    is IOException -> ErrorModel(
        text(R.string.error_no_connection_title), text(R.string.error_no_connection_message),
        text(R.string.retry), text(R.string.cancel)
    )
    is HttpException -> ErrorModel(text(R.string.error_opps), text(R.string.error_server_code, throwable.code()), text(R.string.ok))
    else -> ErrorModel(text(R.string.error_opps), text(R.string.something_went_wrong), text(R.string.ok))
}

/**
 * Extension form of fromThrowable for Kotlin callers.
 */
fun Throwable.toErrorModel(): ErrorModel = fromThrowable(this)

/** A response without a body or without its "EncRes": offers a retry. */
fun noResponseError(): ErrorModel =
    ErrorModel(text(R.string.error_opps), text(R.string.error_no_response), text(R.string.retry), text(R.string.cancel))
