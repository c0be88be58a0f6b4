/*
 * Mirrors a JSON record by Gson field names, holding identity, role, contact details, verification
 * and password-change flags, a database name and an auth token. Every property is mutable with a
 * default, so an instance built with no arguments holds empty text, zeros and false.
 */
package app.login

import com.google.gson.annotations.SerializedName

data class LoggedInUser(
    @SerializedName("LoginType")
    var loginType: String = "",
    @SerializedName("UserId")
    var userId: Int = 0,
    @SerializedName("RoleId")
    var roleId: Int = 0,
    @SerializedName("DisplayName")
    var displayName: String = "",
    @SerializedName("UdbId")
    var udbId: Int = 0,
    @SerializedName("CGId")
    var cgId: Int = 0,
    @SerializedName("RoleName")
    var roleName: String = "",
    @SerializedName("EmailId")
    var emailId: String = "",
    @SerializedName("MobileNo")
    var mobileNo: String = "",
    @SerializedName("IsMobileVerify")
    var mobileVerified: Boolean = false,
    @SerializedName("IsPasswordChange")
    var passwordChange: Boolean = false,
    @SerializedName("UdbDBName")
    var udbDBName: String = "",
    @SerializedName("AuthToken")
    var authToken: String = "",
    @SerializedName("isOTPSend")
    var isOTPSend: Boolean = false
)
