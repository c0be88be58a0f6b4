package app.model

import app.enums.DialogLevel
import app.enums.DialogStyle

/**
 * Only title, message and positive button text are required; other fields may stay null.
 */
data class DialogParams(
    val animationType: DialogStyle? = null,
    val dialogType: DialogLevel? = null,
    val dialogTitle: String,
    val dialogMessage: String,
    val positiveButtonText: String,
    val negativeButtonText: String? = null,
    val onPositiveButtonClicked: (() -> Unit)? = null,
    val onNegativeButtonClicked: (() -> Unit)? = null,
)
