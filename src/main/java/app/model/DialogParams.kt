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
) {
    // The form Java callers use: the Kotlin default mask, where bit i leaves out the i-th argument
    // (all the defaulted ones are null).
    constructor(
        animationType: DialogStyle?, dialogType: DialogLevel?, dialogTitle: String, dialogMessage: String,
        positiveButtonText: String, negativeButtonText: String?, onPositiveButtonClicked: (() -> Unit)?,
        onNegativeButtonClicked: (() -> Unit)?, mask: Int, marker: Any?
    ) : this(
        animationType.takeIf { mask and 1 == 0 }, dialogType.takeIf { mask and 2 == 0 }, dialogTitle, dialogMessage,
        positiveButtonText, negativeButtonText.takeIf { mask and 32 == 0 },
        onPositiveButtonClicked.takeIf { mask and 64 == 0 }, onNegativeButtonClicked.takeIf { mask and 128 == 0 }
    )
}
