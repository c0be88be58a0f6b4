/*
 * Wraps the JSON field EncRes as a nullable string, defaulting to null.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class EncryptedResponse(@SerializedName("EncRes") var encryptedResponse: String? = null)
