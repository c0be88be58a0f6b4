/*
 * Builds the card dialog from properties set beforehand: build() inflates the layout, wraps it in
 * a non-cancelable Material dialog, then copies the texts, level and style into the views and
 * wires the buttons. Texts, level and style are read once, at build time, so later changes to them
 * affect only the next build. The click listeners read the action properties when a button is
 * pressed, so reassigning an action after build still changes what runs.
 */
package app.customdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.enums.DialogLevel
import app.enums.DialogStyle
import app.ui.binding.LottieLayoutBinding
import com.dranetor.mapper.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's card dialog (layout dialog_custom): an animation for its level, a title, a message, a
 * positive button and, when it has a text, a negative one. A button runs its action, then closes
 * the dialog; nothing else closes it.
 */
class CustomDialogBuilder(private val context: Context) {
    /**
     * Null gives the standard dialog window animation, the same as POP.
     */
    var animationType: DialogStyle? = null
    /**
     * Null and INFORMATION both get the info animation.
     */
    var dialogType: DialogLevel? = null
    var dialogTitle: String = ""
    var dialogMessage: String = ""
    var positiveButtonText: String = ""
    /**
     * Null hides the negative button; an empty string still shows it, with no text.
     */
    var negativeButtonText: String? = null
    /**
     * Null leaves the button closing the dialog with no action.
     */
    var onPositiveButtonClicked: (() -> Unit)? = null
    var onNegativeButtonClicked: (() -> Unit)? = null

    fun build(): Dialog {
        val binding: LottieLayoutBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_custom, null, false)
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setBackground(ColorDrawable(Color.TRANSPARENT))
            .setCancelable(false)
            .create()
        // window can be null here; the safe call then sets no animation.
        dialog.window?.setWindowAnimations(
            if (animationType == DialogStyle.SLIDE) android.R.style.Animation_InputMethod else android.R.style.Animation_Dialog
        )

        binding.lottieView.setAnimation(
            when (dialogType) {
                DialogLevel.SUCCESS -> R.raw.success
                DialogLevel.WARNING -> R.raw.warning
                DialogLevel.ERROR -> R.raw.error
                else -> R.raw.info
            }
        )
        binding.titleView.text = dialogTitle
        binding.subtitleView.text = dialogMessage

        binding.firstButton.text = positiveButtonText
        // The action runs before dismiss; if it throws, dismiss is not reached.
        binding.firstButton.setOnClickListener {
            onPositiveButtonClicked?.invoke()
            dialog.dismiss()
        }
        // Copied into a local so the null check smart-casts; the mutable property itself cannot be
        // smart-cast.
        val negativeText = negativeButtonText
        if (negativeText == null) {
            binding.secondButton.visibility = View.GONE
        } else {
            binding.secondButton.text = negativeText
            binding.secondButton.setOnClickListener {
                onNegativeButtonClicked?.invoke()
                dialog.dismiss()
            }
        }
        return dialog
    }
}
