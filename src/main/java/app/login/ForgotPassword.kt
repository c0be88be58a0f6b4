/*
 * Maps JSON fields LoginType, UserId, RoleId and OTP onto properties by their Gson names; only otp
 * is read-only.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class ForgotPassword(
    @SerializedName("LoginType")
    var loginType: String = "",
    @SerializedName("UserId")
    var userId: Int = 0,
    @SerializedName("RoleId")
    var roleId: Int = 0,
    @SerializedName("OTP")
    val otp: String = ""
)
