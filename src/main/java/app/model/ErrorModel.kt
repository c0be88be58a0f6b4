package app.model

/**
 * negativeButton defaults to null, so only three strings are required.
 */
data class ErrorModel(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String? = null,
)
