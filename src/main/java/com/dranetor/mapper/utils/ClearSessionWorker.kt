/*
 * Performs a background logout for the stored user: builds a JSON body from the user and the
 * decrypted device id, encrypts it, sends it with the stored id as token, then decrypts and parses
 * the reply. Each outcome maps to a WorkManager Result, where retry asks WorkManager to run the
 * job again later. The companion function lets a continuation run the same routine.
 */
package com.dranetor.mapper.utils

import android.content.Context
import androidx.core.content.edit
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.dialog.buildEncryptedRequest
import app.dialog.clearLoggedInUser
import app.dialog.getDecryptedAndroidId
import app.dialog.loggedInUser
import app.dialog.getPrefs
import app.dialog.getStoredAndroidId
import app.dialog.isNetworkAvailable
import app.dialog.logInfo
import app.dialog.logWarning
import app.error.noResponseError
import app.error.toErrorModel
import app.lifecycle.AesCipher
import app.model.ApiResponse
import app.network.ApiClient
import com.dranetor.mapper.MyApplication
import com.dranetor.mapper.R
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import org.json.JSONObject
import retrofit2.HttpException

class ClearSessionWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams){

    override fun doWork(): Result {
        // doWork is synchronous, so runBlocking holds the worker thread until the suspend logout
        // finishes.
        return runBlocking {
            clearSession()
        }
    }

    private suspend fun clearSession(): Result{
        val context = MyApplication.instance
        if (!context.isNetworkAvailable()) {
            // If no internet then retry the request
            return Result.retry()
        }

        val user = context.loggedInUser
        val deviceId =  context.getDecryptedAndroidId()
        // With no logged-in user there is nothing to log out, so the job ends as failure and is
        // not retried.
        if (user == null) return Result.failure()

        val jsonRequest = JSONObject().apply {
            put("LoginType", user.loginType)
            put("UserId", user.userId)
            put("RoleId", user.roleId)
            put("ReqDeviceID", deviceId)
        }
        context.logInfo("Logout Request Body == " + jsonRequest)

        val finalRequest = buildEncryptedRequest(jsonRequest)
        val token = context.getStoredAndroidId()

        return try {
            val response = ApiClient.apiService().logout(finalRequest, token)
            // A non-2xx reply becomes an HttpException, so it goes through the same error mapping
            // in the catch block.
            if (!response.isSuccessful) throw HttpException(response)
            val encryptedResponse = response.body()?.encryptedResponse
            if (encryptedResponse != null) {
                val decryptedData = AesCipher.decrypt(encryptedResponse)
                context.logInfo("DecryptedData === $decryptedData")
                val logoutResponse = Gson().fromJson(decryptedData, ApiResponse::class.java)

                // The pending-logout flag and the stored user are cleared only when the decrypted
                // reply reports success; any other reply ends as failure.
                if (logoutResponse.success()) {
                    context.getPrefs().edit {
                        putBoolean("prefs_is_logout_request_pending", false)
                    }
                    context.getPrefs().clearLoggedInUser()
                    Result.success()
                }else{
                    Result.failure()
                }
            } else {
                // No encrypted payload in the response: retry later
                context.logWarning(noResponseError().message)
                Result.retry()
            }
        } catch (throwable: Throwable) {
            val errorModel = throwable.toErrorModel()
            context.logWarning(errorModel.message)

            // Retry is chosen only when the error model's positive button text equals the
            // try_again string; every other error ends the job.
            when (errorModel.positiveButton) {
                context.getString(R.string.try_again) -> Result.retry()  // ✅ retry
                else -> Result.failure()  // ❌ exit
            }
        }
    }

    /**
     * The continuation argument is ignored, and the call blocks until the logout finishes.
     */
    companion object {
        /** What [app.lifecycle.ClearSessionContinuation] resumes: the whole logout run, returning its Result. */
        @JvmStatic
        fun clearSession(worker: ClearSessionWorker, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>): Result =
            runBlocking { worker.clearSession() }
    }
}
