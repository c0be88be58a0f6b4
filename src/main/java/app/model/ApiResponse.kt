package app.model

import com.google.gson.annotations.SerializedName as b_2

data class ApiResponse(
    @field:b_2("Status")
    var status: Boolean = false,
    @field:b_2("Message")
    var message: String? = null,
    @field:b_2("MessageFlag")
    var messageFlag: String? = null
) {
    /**
     * A missing Status field keeps the default false, so this reports failure.
     */
    fun success(): Boolean {
        return status
    }
}
