package com.dranetor.mapper.ui

import app.location.LocationUtil

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope

import app.ui.binding.CapturePhotoBinding

import app.dialog.buildEncryptedRequest
import app.dialog.createPictureFile
import app.dialog.getDecryptedAndroidId
import app.dialog.getFileUri
import app.dialog.loggedInUser
import app.dialog.getStoredAndroidId
import app.dialog.logInfo
import app.dialog.showToast

import app.lifecycle.AesCipher
import app.lifecycle.PhotoCompressTask

import app.location.GpsUtil

import app.login.StudentDetailsPhoto

import app.ui.actions.CaptureStudentPhotoListener
import app.ui.actions.CaptureStudentPhotoResultHandler
import app.ui.actions.ImageCompressCallback
import app.ui.actions.PermissionBaseActivity
import app.ui.actions.captureStudentDataFlow
import app.ui.actions.capturePhotoUploadFlow

import com.dranetor.mapper.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import java.io.File
import java.net.URLConnection
import java.util.concurrent.Executors

class CaptureStudentPhotoActivity : PermissionBaseActivity() {

    // The Java handlers read the screen's binding as photoBinding (the base class's own field is binding).
    lateinit var photoBinding: CapturePhotoBinding
    private val binding get() = photoBinding
    private var imeiNo: String? = null
    private var regNo: String? = null
    @JvmField var lookupType: Int = 0
    lateinit var studentDetails: StudentDetailsPhoto
    lateinit var locationUtil: LocationUtil
    @JvmField var capturedFile: File? = null
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0
    lateinit var gpsUtil: GpsUtil
    private var photoPath: String = ""
    /**
     * A single thread runs photo loads one at a time, in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @JvmField var pendingFilePath: String = ""

    /**
     * Options appear only if the user turns GPS on. Declining leaves the screen without the
     * chooser.
     */
    private val enableGpsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                showCaptureOptions()
            }
        }


    // The camera writes into capturedFile, which is compressed and then located; a picked file is
    // copied in, checked and located by its EXIF tags.
    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CaptureStudentPhotoResultHandler(this, 1))

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CaptureStudentPhotoResultHandler(this, 2))

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Reads the GPS coordinates stored in the photo's EXIF data, or null when they are absent.
         */
        @JvmStatic
        fun parseExifLocation(exif: ExifInterface): Pair<Double, Double>? {
            // latLong holds latitude at index 0 and longitude at index 1, or it is null when
            // either tag is missing.
            val latLong = exif.latLong ?: return null
            return Pair(latLong[0], latLong[1])
        }
    }

    @JvmField val allowedExtensions = listOf("jpg", "jpeg", "png", "heic")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoBinding = inflateIntoContainer(R.layout.activity_capture_student_photo) as CapturePhotoBinding
        binding.activity = this
        setBackAction { finish() }
        backKeyAction = { finish() }
        updateText(getString(R.string.title_student_photo))
        binding.setCaptureVisible(true)
        binding.setSubmitVisible()
        gpsUtil = GpsUtil(
            this,
            enableGpsLauncher,
        )
        // Order of steps: permission is granted, then GPS is enabled, then the capture options are
        // shown.
        permissionGrantedCallback = { granted ->
            CaptureStudentPhotoListener(this, 1).invoke(granted)
            requestGpsEnable()
        }

        val extras = intent.extras
        if (extras != null) {
            // If both extras are present, the IMEI number wins and the student id is ignored.
            if (extras.containsKey("intent_extra_imei_number")) {
                imeiNo = extras.getString("intent_extra_imei_number")
                lookupType = 1
            } else if (extras.containsKey("intent_extra_student_id")) {
                regNo = extras.getString("intent_extra_student_id")
                lookupType = 2
            }
            // DEFAULT_MODE means neither expected extra was supplied, so there is nothing to look
            // up and the screen closes.
            if (lookupType != DEFAULT_MODE) {
                showInfoDialog { fetchStudentDetails(lookupType) }
            } else {
                showToast(getString(R.string.something_went_wrong))
                finish()
            }
        } else {
            showToast(getString(R.string.something_went_wrong))
            finish()
        }
    }


    /**
     * Shows a non-cancelable dialog to take a photo with the camera or pick one from the gallery.
     */
    private fun showCaptureOptions() {
        val options =
            arrayOf(getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel_capture))
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.select_from))
        // The index follows the order of options, so 0 is camera, 1 is gallery, and anything else
        // is cancel.
        builder.setItems(options) { dialogInterface, which ->
            when (which) {
                0 -> {
                    capturedFile = createPictureFile("StudentPhotos")
                    captureLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, capturedFile?.let { getFileUri(it) }))
                }

                1 -> galleryLauncher.launch(
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                )
                else -> dialogInterface.dismiss()
            }
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // Outside touches and back do not close the dialog. Only an item choice does.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Loads and compresses the photo at the given path on the background executor.
     *
     * @param imagePath The path or URI of the picture.
     * @param fetchLocation True for a camera photo, whose current location is fetched next; a picked
     * file has brought its location from its EXIF tags.
     */
    fun loadPhoto(imagePath: String, fetchLocation: Boolean) {
        // Cleared before each load so that a path from an earlier pick is not shown if this load
        // fails.
        pendingFilePath = ""
        try {
            // A failed compression comes back to the listener, which shows compression_error.
            val task = PhotoCompressTask(
                this,
                imagePath,
                ImageCompressCallback(this, fetchLocation),
                CaptureStudentPhotoListener(this, 2)
            )
            executor.execute(task)

        } catch (e: Exception) {
            showToast(getString(R.string.image_loading_failed,e.message))
        }
    }


    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    fun fetchStudentDetails(lookupType: Int) {
        loggedInUser?.let {
            setLoading(true)
            val androidId = getDecryptedAndroidId()
            val jsonRequest = JSONObject().apply {
                put("UdbId", it.udbId)
                put("CGId", it.cgId)
                put("ReqDeviceID", androidId)
                // Only the identifier that matches the lookup type is sent. Type 1 sends IMEINo
                // and type 2 sends RegNo.
                if(lookupType == 1){
                    put("IMEINo", imeiNo)
                }else if(lookupType == 2){
                    put("RegNo", regNo)
                }
            }
            logInfo("Student Details Request Body == $jsonRequest")
            val encryptedBody = buildEncryptedRequest(jsonRequest)
            val storedAndroidId = getStoredAndroidId()

            // The network call runs on IO; captureStudentDataFlow hands the answer to
            // CaptureStudentDataCoroutine (or CaptureStudentDataErrorCoroutine) on Main, which binds
            // the student's details.
            lifecycleScope.launch(Dispatchers.IO) {
                captureStudentDataFlow(lookupType, encryptedBody, storedAndroidId, this@CaptureStudentPhotoActivity)
            }
        }
    }


    fun uploadStudentPhoto() {
        loggedInUser?.let {
            setLoading(true)
            val androidId = getDecryptedAndroidId()
            val jsonRequest = JSONObject().apply {
                put("UdbId", it.udbId)
                put("CGId", it.cgId)
                put("Lat", latitude)
                put("Long", longitude)
                put("UserId", it.userId)
                // studentDetails is lateinit and is assigned only when the details fetch succeeds
                // (CaptureStudentDataCoroutine), so this read relies on that fetch first.
                put("StuId", studentDetails.studentId)
                put("ReqDeviceID", androidId)
            }
            logInfo("Student Photo Request Body == $jsonRequest")
            val storedAndroidId = getStoredAndroidId()
            // The JSON is encrypted as a string and sent as a text/plain part alongside the file
            // part.
            val encryptedBody = AesCipher.encrypt(jsonRequest.toString())

            val textBody =
                encryptedBody.toRequestBody("text/plain".toMediaTypeOrNull())
            val file = File(photoPath)
            // The part's media type is the one the file name tells (a .jpg is image/jpeg)
            val mimeType = URLConnection.guessContentTypeFromName(file.name)
            val requestFile = file.asRequestBody(mimeType?.toMediaTypeOrNull())
            val photoPart =
                MultipartBody.Part.createFormData("StudentPhotoFile", file.name, requestFile)

            // capturePhotoUploadFlow hands the answer to CapturePhotoUploadResponseCoroutine (or
            // CapturePhotoUploadErrorCoroutine) on Main.
            lifecycleScope.launch(Dispatchers.IO) {
                capturePhotoUploadFlow(textBody, photoPart, storedAndroidId, this@CaptureStudentPhotoActivity)
            }
        }
    }

    fun showCapturedPhoto(lat: Double?, lng: Double?){

        // photoPath changes only here, so submit stays blocked until a loaded photo is actually
        // shown.
        photoPath = pendingFilePath
        binding.captureButton.visibility = View.GONE
        binding.capturedPhotoLayout.visibility = View.VISIBLE
        // decodeFile returns null for an unreadable file, which leaves the view empty.
        binding.photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath))
        // A null coordinate keeps the previous value, which stays 0.0 until a photo with a
        // location arrives. Re-capture does not reset latitude or longitude.
        lat?.let {
            latitude = it
        }
        lng?.let {
            longitude = it
        }
    }


    /**
     * Asks the user to turn on GPS through the location settings dialog when it is off.
     */
    fun requestGpsEnable() {
        gpsUtil.requestEnableGps { showCaptureOptions() }
    }

    fun onClickCapturePhoto(view: View) {
        showCaptureOptions()
    }

    fun onClickReCapturePhoto(view: View) {
        binding.photoView.setImageBitmap(null)
        binding.photoView.setImageResource(R.drawable.ic_capture_photo)
        capturedFile = null
        photoPath = ""
        showCaptureOptions()
    }

    fun onClickSubmit(view: View) {
        // An empty path means no photo has been shown yet, or re-capture cleared it.
        if (photoPath.isEmpty()) {
            showToast(getString(R.string.please_capture_photo))
            return
        }
        showInfoDialog { uploadStudentPhoto() }
    }
}
