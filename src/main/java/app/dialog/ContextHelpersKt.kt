/*
 * Collects Context, View and widget extensions that a login-style screen flow uses for toasts,
 * logging, form validation, dialogs, file handling, stored session data, connectivity checks and
 * encrypted request bodies. The validators share one convention: each reads the trimmed text,
 * marks the enclosing TextInputLayout with an error and refocuses the field, then returns "" on
 * failure or the accepted value on success. The dialog helpers feed either
 * MaterialAlertDialogBuilder directly or a DialogParams that showConfiguredDialog copies onto
 * CustomDialogBuilder. The session helpers read and write the SharedPreferences file named after
 * the package, decrypting stored values with the shared decrypt extension.
 */
@file:JvmName("ContextHelpersKt")

package app.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.FileProvider
import androidx.core.content.edit

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.journeyapps.barcodescanner.ViewfinderView

import com.dranetor.mapper.R
import app.customdialog.CustomDialogBuilder
import app.enums.DialogLevel
import app.enums.DialogStyle
import app.lifecycle.decrypt
import app.lifecycle.encrypt
import app.login.LoggedInUser
import app.model.DialogParams
import app.model.ErrorModel

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONObject

// region Utilities

internal val selectionBlocker = SelectionBlockCallback()

// region Extensions

internal fun Context.showToast(message: String) {
    // LENGTH_LONG is used for every toast, including the validation messages raised from
    // validateUserTypeSelection.
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

internal fun Context.logInfo(message: String) {
    // The tag is the runtime class name of the receiver, so calls from an Activity are logged
    // under that Activity's simple name.
    Timber.tag(javaClass.simpleName).i(message)
}

internal fun Context.logWarning(message: String) {
    Timber.tag(javaClass.simpleName).w(message)
}

/**
 * A null Editable yields "", so the validators below treat an unset field the same as an empty
 * one.
 */
internal fun TextInputEditText.getTrimmedText(): String =
    text?.toString()?.trim() ?: ""

internal fun TextInputEditText.disablePasteAndSelection() {
    // Long press, text selection and (on API 23+) the insertion handle menu are all blocked, so
    // clipboard paste has no menu to come from.
    isLongClickable = false          // disable long press
    setTextIsSelectable(false)       // disable selection
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // customInsertionActionModeCallback exists only from API 23, so older devices get just the
        // selection callback below.
        customInsertionActionModeCallback = selectionBlocker   // disable the paste menu
    }
    // Block the text selection action mode
    customSelectionActionModeCallback = selectionBlocker
}

internal fun TextInputEditText.focusAndShowKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Returns "" for an empty field and the trimmed text otherwise, so callers test the result for
 * emptiness instead of a boolean.
 */
internal fun TextInputEditText.validateRequiredField(errorMsg: String): String {
    val fieldValue = getTrimmedText()

    // A TextInputEditText sits inside a frame that TextInputLayout creates, so the layout is the
    // grandparent; if it is not, the error text is skipped but the return value is unchanged.
    val layout = this.parent.parent as? TextInputLayout

    return if (fieldValue.isEmpty()) {
        layout?.error = errorMsg

        focusAndShowKeyboard()
        ""
    } else {
        // Clearing isErrorEnabled removes both the message and its reserved space left by an
        // earlier failed check.
        layout?.isErrorEnabled = false
        fieldValue
    }
}

internal fun TextInputEditText.validateMatchingPassword(
    newPassword: String
): String {
    val confirmPassword = getTrimmedText()

    val layout = this.parent.parent as? TextInputLayout

    // Emptiness is checked before equality, so a blank confirm field shows the required message
    // rather than the mismatch one.
    when {
        confirmPassword.isEmpty() -> {
            layout?.error = context.getString(R.string.msg_new_pwd_req)
            focusAndShowKeyboard()
        }
        newPassword != confirmPassword -> {
            layout?.error = context.getString(R.string.msg_mismatch_pwd)
            focusAndShowKeyboard()
        }
        else -> {
            layout?.isErrorEnabled = false
            return confirmPassword
        }
    }
    // Reached only by the two error branches; the success branch returns early.
    return ""
}

internal fun TextInputEditText.validatePasswordPattern(): String {
    val password = getTrimmedText()

    val layout = this.parent.parent as? TextInputLayout

    return when {
        password.isEmpty() -> {
            layout?.error = context.getString(R.string.msg_pwd_req)
            focusAndShowKeyboard()
            ""
        }
        // The lookaheads require at least one lowercase letter, one digit, one uppercase letter
        // and one of @#$%!, and .{8,15} limits length to 8–15 characters; "Abcdef1@" passes, while
        // "abcdef1@" fails for lack of an uppercase letter.
        !Pattern.compile("((?=.*[a-z])(?=.*\\d)(?=.*[A-Z])(?=.*[@#\$%!]).{8,15})").matcher(password).matches() -> {
            layout?.error = context.getString(R.string.msg_pwd_criteria)
            focusAndShowKeyboard()
            ""
        }
        else -> {
            layout?.isErrorEnabled = false
            password
        }
    }
}

internal fun TextInputEditText.validateOtpCode(): String {
    val otp = getTrimmedText()
    val layout = this.parent.parent as? TextInputLayout

    return when {
        otp.isEmpty() -> {
            layout?.error = context.getString(R.string.msg_otp_req)
            focusAndShowKeyboard()
            ""
        }
        // Exactly six ASCII digits: "012345" passes, "12345" and "12a456" fail.
        !Pattern.compile("^[0-9]{6}\$").matcher(otp).matches() -> {
            layout?.error = context.getString(R.string.msg_valid_otp)
            focusAndShowKeyboard()
            ""
        }
        else -> {
            layout?.isErrorEnabled = false
            otp
        }
    }
}

/**
 * Returns "" when nothing is selected or the placeholder entry is selected, and the fixed string
 * "C" for any other selection.
 */
internal fun AppCompatSpinner.validateUserTypeSelection(errorMsg: String): String {
    // Get selected item
    val selectedTxt = selectedItem?.toString()?.trim()

    // Validation
    return if (selectedTxt.isNullOrEmpty() || selectedTxt == "Select User Type") {
        context.showToast(errorMsg)
        "" // invalid
    } else {
        "C" // valid
    }
}

/**
 * Alpha 100 of 255 keeps the mask translucent; each channel is drawn independently from 0–255 on
 * every call.
 */
internal fun ViewfinderView.styleScannerView() {
    // Translucent mask with a random colour
    setMaskColor(Color.argb(100, (0..255).random(), (0..255).random(), (0..255).random()))

    // Keep the laser visible
    setLaserVisibility(true)
}

/**
 * Returns null only when the folder cannot be created; otherwise the File is returned without
 * being created on disk.
 */
internal fun Context.createPictureFile(
    folderName: String
): File? {
    // Use app-specific external storage (no permission needed)
    val baseDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: cacheDir
    // With no external storage available, getExternalFilesDir returns null and the folder is made
    // under cacheDir instead.
    val dir = File(baseDir, folderName)
    // create directory if not exists
    if (!dir.exists() && !dir.mkdirs()) return null

    // The pattern gives 17 digits from year to millisecond, so two calls in the same millisecond
    // would produce the same name.
    val timeStamp = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(Date())
    return File(dir, "SampleApp_$timeStamp.jpg")
}

/**
 * The JVM name lets Java callers write getFileExtension(name).
 */
@JvmName("getFileExtension")
internal fun String.fileExtension(): String? {
    if (isEmpty()) return null

    val dotIndex = lastIndexOf('.')
    // Only the last dot counts: "photo.JPG" gives "jpg", "a.tar.gz" gives "gz", "name." gives ""
    // and "README" gives null.
    return dotIndex.takeIf { it != -1 }?.let { index ->
        substring(index + 1).lowercase()
    }
}

/**
 * Copies the content behind the Uri into filesDir under its provider display name and returns the
 * absolute path, or null if the name is missing, unsafe or the copy throws.
 */
internal fun Context.copyUriToFilesDir(uri: Uri): String? {
    val returnCursor = contentResolver.query(
        uri,
        arrayOf(OpenableColumns.DISPLAY_NAME),
        null,
        null,
        null
    )

    if (returnCursor == null) {
        this.logInfo("Return cursor is null")
        return null
    }

    // use closes the cursor on every path, including the early returns and the catch branch.
    returnCursor.use { cursor ->
        try {
            if (!cursor.moveToFirst()) {
                this.logWarning("Cursor is empty")
                return null
            }

            // getColumnIndexOrThrow throws when DISPLAY_NAME is absent, and that exception lands
            // in the catch below and yields null.
            val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            val name = cursor.getString(nameIndex)
            val outputFile = File(filesDir, name)
            // Comparing canonical paths rejects display names such as "../x" or absolute-looking
            // names that would resolve outside filesDir; the added separator also stops a sibling
            // folder whose name merely starts with filesDir's path.
            val basePath = filesDir.canonicalPath
            if (!outputFile.canonicalPath.startsWith(basePath + File.separator)) {
                this.logWarning("Invalid file name: $name")
                return null
            }

            // An existing file with the same name is overwritten, since FileOutputStream opens
            // without append.
            contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024 * 1024) // 1MB buffer
                    var bytesRead: Int
                    // read returns -1 at end of stream; each chunk writes only the bytesRead
                    // filled in that pass.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }

            this.logInfo("File Path: ${outputFile.absolutePath}")
            return outputFile.absolutePath

        } catch (e: Exception) {
            // The message names getFilePath, so log searches should use that text rather than this
            // function's name.
            this.logWarning("Exception caught in getFilePath(): $e")
            return null
        }
    }
}

// endregion

// region Functions

internal fun Context.showConfirmDialog(
    title: String?,
    message: String,
    positiveText: String,
    negativeText: String? = null,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)? = null
) {
    // A null title is accepted and simply leaves the title area empty.
    val builder = MaterialAlertDialogBuilder(this).apply {
        setTitle(title)
        setMessage(message)

        // The callback runs before dismiss, so it still sees the dialog on screen.
        setPositiveButton(positiveText) { dialogInterface, _ ->
            onPositive?.invoke()
            dialogInterface.dismiss()
        }

        // Without negativeText no negative button is added, and onNegative is then never called.
        if (negativeText != null) {
            setNegativeButton(negativeText) { dialogInterface, _ ->
                onNegative?.invoke()
                dialogInterface.dismiss()
            }
        }
    }

    // Create & customize dialog
    val dialog = builder.create().apply {
        // With both flags off, back press and outside taps do nothing; only the buttons close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    dialog.show()
}

// showConfirmDialog with the Kotlin default mask its callers pass: bit 3 leaves out the negative
// text; the negative action (bit 5) is always left out.
internal fun Context.showConfirmDialogSimple(
    title: String?,
    message: String,
    positiveText: String,
    negativeText: String?,
    onPositive: (() -> Unit)?,
    mask: Int
) = this.showConfirmDialog(title, message, positiveText, negativeText.takeIf { mask and 8 == 0 }, onPositive)

// endregion

// region Custom Dialoges

internal fun Context.showExitConfirmation(onPositive: (() -> Unit)?, onNegative: (() -> Unit)? = null
) = this.showConfirmDialog(
    title = getString(R.string.title_exit_app),
    message = getString(R.string.msg_exit_confirm),
    positiveText = getString(R.string.lbl_yes),
    negativeText = getString(R.string.lbl_no),
    onPositive = onPositive,
    onNegative = onNegative
)

/**
 * Passes the positive action through and always leaves the negative one unset.
 */
internal fun Context.showErrorDialogSimple(errorModel: ErrorModel, onPositiveButtonClicked: (() -> Unit)? = null)
   =this.showErrorDialog(errorModel, onPositiveButtonClicked)

// Java callers pass the Kotlin default mask of showErrorDialog: bit 1 leaves out the positive action;
// the negative one (bit 2) is always left out.
internal fun Context.showErrorDialogSimple(errorModel: ErrorModel, onPositiveButtonClicked: (() -> Unit)?, mask: Int) =
    this.showErrorDialog(errorModel, onPositiveButtonClicked.takeIf { mask and 2 == 0 })

/**
 * Every dialog from here uses the SLIDE animation and ERROR level; only texts and callbacks come
 * from the caller.
 */
internal fun Context.showErrorDialog(errorModel: ErrorModel, onPositiveButtonClicked: (() -> Unit)? = null,
    onNegativeButtonClicked: (() -> Unit)? = null) {
    val dialogParams = DialogParams(
        animationType = DialogStyle.SLIDE,
        dialogType = DialogLevel.ERROR,
        dialogTitle = errorModel.title,
        dialogMessage = errorModel.message,
        positiveButtonText = errorModel.positiveButton,
        negativeButtonText = errorModel.negativeButton,
        onPositiveButtonClicked = onPositiveButtonClicked,
        onNegativeButtonClicked = onNegativeButtonClicked
    )
    // All fields end up on CustomDialogBuilder through showConfiguredDialog.
    this.showConfiguredDialog(dialogParams)
}

// showErrorDialog as Java callers write it, with the Kotlin default mask (as showErrorDialogSimple's).
internal fun Context.showErrorDialog(errorModel: ErrorModel, onPositiveButtonClicked: (() -> Unit)?, mask: Int) =
    this.showErrorDialogSimple(errorModel, onPositiveButtonClicked, mask)

/**
 * Each DialogParams field is copied one-to-one onto the builder before build(), so a field left
 * unset in params stays at the builder's own value.
 */
internal fun Context.showConfiguredDialog(params: DialogParams) {
    CustomDialogBuilder(this).apply {
        animationType = params.animationType
        dialogType = params.dialogType
        dialogTitle = params.dialogTitle
        dialogMessage = params.dialogMessage
        positiveButtonText = params.positiveButtonText
        negativeButtonText = params.negativeButtonText
        onPositiveButtonClicked = params.onPositiveButtonClicked
        onNegativeButtonClicked = params.onNegativeButtonClicked
    }.build().show()
}

// endregion

// region Session Settings

internal fun Context.getPrefs(): android.content.SharedPreferences =
    getSharedPreferences(packageName, Context.MODE_PRIVATE)

/**
 * The user is stored as encrypted JSON under "prefs_logged_in_user"; an absent key reads as "" and
 * gives null.
 */
internal val Context.loggedInUser: LoggedInUser?
    get() {
        val sharedPreferences = getPrefs()
        val storedUser = sharedPreferences.getString("prefs_logged_in_user", "") as String

        return if (storedUser != "") {
            val userJson = storedUser.decrypt()
            // Gson maps the decrypted JSON onto LoggedInUser; a new Gson instance is built on
            // every read.
            Gson().fromJson(userJson, LoggedInUser::class.java)
        } else {
            null
        }
    }

/**
 * Removes only the user entry, leaving the Android ID and session start time in place.
 */
internal fun android.content.SharedPreferences.clearLoggedInUser() {
    this.edit { remove("prefs_logged_in_user") }
}

/**
 * Returns 0 when no user is stored or the stored user has no userId, so 0 stands for "not logged
 * in".
 */
internal val Context.loggedInUserId: Int
    get() {
        val user = loggedInUser
        return user?.userId ?: 0
    }

/**
 * Returns the stored value exactly as saved, without decryption; getDecryptedAndroidId reads the
 * same key and decrypts it.
 */
internal fun Context.getStoredAndroidId(): String {
    val sharedPreferences = getPrefs()
    return sharedPreferences.getString("prefs_android_id", "") as String
}

internal fun Context.getDecryptedAndroidId(): String {
    val sharedPreferences = getPrefs()
    val encryptedId = sharedPreferences.getString("prefs_android_id", "") as String
    return encryptedId.decrypt()
}

/**
 * The authority is the package name plus ".fileprovider" and must match the FileProvider authority
 * declared for the app, otherwise getUriForFile throws.
 */
internal fun Context.getFileUri(file: File): Uri {
    return FileProvider.getUriForFile(
        this,
        "${packageName}.fileprovider",
        file
    )
}

// endregion

// region Login Helpers

internal fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Flag 0 hides the keyboard whether it was shown implicitly or explicitly; a detached view has
    // no window token and nothing happens.
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The receiver is ContextWrapper, so Activities and Applications can call it but a plain Context
 * cannot.
 */
internal fun ContextWrapper.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // API 23+ checks that the active network reports INTERNET capability; older versions fall back
    // to NetworkInfo's connected-or-connecting flag.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } else {
        @Suppress("DEPRECATION")
        connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}

internal fun Activity.isSessionExpired(): Boolean {
    val currentTime = System.currentTimeMillis()
    val sharedPreferences = getPrefs()
    // A missing start time reads as 0 and is treated as never expired.
    val savedTime = sharedPreferences.getLong("prefs_session_start_time", 0L)
    if (savedTime > 0L) {
        val elapsed = currentTime - savedTime
        // 180000 ms is 3 minutes: a session saved at 1,000,000 ms expires once the clock passes
        // 1,180,000 ms.
        if (elapsed > 180000) {
            return true
        }
    }
    return false
}

/**
 * The whole payload JSON is encrypted as one string and sent as {"EncReq": "<ciphertext>"} with a
 * JSON UTF-8 media type.
 */
internal fun buildEncryptedRequest(payload: JSONObject): RequestBody {
    val encoded = payload.toString().encrypt()

    return JSONObject()
        .put("EncReq", encoded)
        .toString()
        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}

// endregion
