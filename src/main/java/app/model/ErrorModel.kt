package app.model

/**
 * negativeButton defaults to null, so only three strings are required.
 */
data class ErrorModel(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String? = null,
) {
    // The form Java callers use: the Kotlin default mask, where bit 3 leaves out negativeButton.
    constructor(title: String, message: String, positiveButton: String, negativeButton: String?, mask: Int, marker: Any?) :
        this(title, message, positiveButton, negativeButton.takeIf { mask and 8 == 0 })
}
