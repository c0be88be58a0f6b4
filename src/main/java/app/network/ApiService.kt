/*
 * Declares the Retrofit suspend calls. Each one returns the raw Response, so an error status does
 * not throw: callers check isSuccessful and the body themselves, while network failures still
 * throw. Several methods share one path, such as api/otp/send and api/student/photo/details, and
 * differ only in the body the caller builds. Every call sends DEVICE_TOKEN.
 */
package app.network

import app.login.EncryptedResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The backend's endpoints. Every body is {"EncReq": ...} from buildEncryptedRequest and every answer
 * {"EncRes": ...}; the token is the stored, encrypted android id.
 */
interface ApiService {

    /**
     * Only the device token goes as a header; the body's fields are set by the caller.
     */
    @POST("api/login")
    suspend fun login(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /**
     * Same header rule as login; a failing status comes back inside the Response.
     */
    @POST("api/logout")
    suspend fun logout(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Login with the OTP (Username, Password, LoginType, OTP). */
    @POST("api/login/otp")
    suspend fun loginWithOtp(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Sends an OTP (OTPFor "MV"). */
    @POST("api/otp/send")
    suspend fun sendLoginOtp(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Checks the mobile OTP (UserId, RoleId, OTP). */
    @POST("api/mobile/verify")
    suspend fun verifyMobile(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Sends an OTP (OTPFor "MV"). */
    @POST("api/otp/send")
    suspend fun sendMobileOtp(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Changes the password (ChangePasswordFor "FCP" with the old password, "RP" with the OTP). */
    @POST("api/password/change")
    suspend fun changePassword(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Sends an OTP (OTPFor "FP"). */
    @POST("api/otp/send")
    suspend fun sendResetOtp(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /**
     * Called by forgotPasswordRequestCoroutine, which hands its Response to
     * ForgotPasswordResponseHandler.
     */
    @POST("api/password/forgot")
    suspend fun forgotPassword(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** Checks the user's AuthToken on this device. */
    @POST("api/auth/check")
    suspend fun checkAuth(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /**
     * This call and mapStudent are the only ones carrying the encrypted AUTH header as well as the
     * device token.
     */
    @POST("api/student/details")
    suspend fun studentDetails(
        @Body body: RequestBody, @Header(AUTH) encAuth: String, @Header(DEVICE_TOKEN) token: String
    ): Response<EncryptedResponse>

    /** Maps the student to the device IMEI. */
    @POST("api/student/map")
    suspend fun mapStudent(
        @Body body: RequestBody, @Header(AUTH) encAuth: String, @Header(DEVICE_TOKEN) token: String
    ): Response<EncryptedResponse>

    /** The student for a photo, by mapped IMEINo. */
    @POST("api/student/photo/details")
    suspend fun studentForPhotoByImei(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** The student for a photo, by RegNo. */
    @POST("api/student/photo/details")
    suspend fun studentForPhotoByRegNo(@Body body: RequestBody, @Header(DEVICE_TOKEN) token: String): Response<EncryptedResponse>

    /** The encrypted text part goes as "EncReq", the file as "StudentPhotoFile". */
    @Multipart
    @POST("api/student/photo")
    suspend fun uploadPhoto(
        @Part("EncReq") body: RequestBody, @Part file: MultipartBody.Part, @Header(DEVICE_TOKEN) token: String
    ): Response<EncryptedResponse>

    companion object {
        const val DEVICE_TOKEN = "DeviceToken"
        const val AUTH = "AuthHeader"
    }
}
