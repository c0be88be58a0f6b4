/*
 * Gson fills this student record from JSON by the keys in each SerializedName annotation, not by
 * the Kotlin property names. The eight text and ID fields accept null, while both flags are plain
 * Booleans.
 */
package app.login

import com.google.gson.annotations.SerializedName

/**
 * All ten properties are var, so a parsed record can be changed in place; equals and copy compare
 * and carry all ten.
 */
data class StudentDetailsPhoto (
@SerializedName("StuId")
var studentId: Long?,

@SerializedName("COName")
var coName: String?,

@SerializedName("EnrollNo")
var enrollmentNo: String?,

@SerializedName("StuName")
var studentName: String?,

@SerializedName("StuDob")
var studentDOB: String?,

@SerializedName("CodName")
var codName: String?,

@SerializedName("IMEINo")
var imeiNo: String?,

@SerializedName("MappingDate")
var mappingDate: String?,

@SerializedName("isPhotoUploaded")
var isPhotoUploaded: Boolean,

@SerializedName("isStudentMappedWithDevice")
var isStudentMappedWithDevice: Boolean
)
