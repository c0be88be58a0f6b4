/*
 * Holds a server reply whose Status, Message and MessageFlag JSON fields Gson maps onto the
 * properties by those names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @field:SerializedName("Status")
    var status: Boolean = false,
    @field:SerializedName("Message")
    var message: String? = null,
    @field:SerializedName("MessageFlag")
    var messageFlag: String? = null
) {
    /**
     * Reports the Status flag as read, which stays false unless the reply or a caller sets it
     * true.
     */
    fun success(): Boolean {
        return status
    }
}
