/*
 * Holds one student's record as Gson maps it from JSON. Each property takes its JSON key from its
 * SerializedName annotation, not its Kotlin name, so renaming a property is safe but editing an
 * annotation string breaks the mapping. The fields cover identity, enrollment, personal and
 * contact details, five subject slots and device mapping.
 */
package app.login

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use
 * before filling fields by reflection. A key missing from the JSON therefore leaves 0, 0L or an
 * empty string. Because all properties are var, callers can change them after parsing. Values such
 * as StuDob and StuYearSemCount stay raw strings and are never parsed here.
 */
data class StudentDetails (

    @SerializedName("StuId")
    var studentId:Long=0L,

    @SerializedName("EduTypeId")
    var educationTypeId:Int=0,


    @SerializedName("EduTypeName")
    var educationTypeName:String="",

    @SerializedName("UdbId")
    var udbId:Int=0,

    @SerializedName("UdbName")
    var udbName:String="",

    @SerializedName("CGId")
    var cgId:Int= 0,

    @SerializedName("CGName")
    var cgName:String="",

    @SerializedName("CLName")
    var clName:String="",

    @SerializedName("COName")
    var coName:String="",

    @SerializedName("EnrollNo")
    var enrollmentNo:String="",

    @SerializedName("StuName")
    var studentName:String="",

    @SerializedName("StuGender")
    var studentGender:String="",

    @SerializedName("StuFatherName")
    var studentFatherName:String="",

    @SerializedName("StuMotherName")
    var studentMotherName:String="",

    @SerializedName("StuDob")
    var studentDOB:String="",

    @SerializedName("StuAadharNo")
    var studentAadharNo:String="",

    @SerializedName("StuMobileNo")
    var studentMobileNo:String="",

    @SerializedName("StuEmailId")
    var studentEmailID:String="",
    @SerializedName("StuAddress")
    var studentAddress:String="",

    @SerializedName("StuDistrict")
    var studentDistrict:String="",

    @SerializedName("StuNativeState")
    var studentState:String="",

    @SerializedName("StuYearSemCount")
    var studentYearSemCount:String="",

    @SerializedName("StuSession")
    var studentSession:String="",

    @SerializedName("StuYearOrSem")
    var studentYearOrSem:String="",

    @SerializedName("CodName")
    var codName:String="",

    @SerializedName("Sub1")
    var sub1:String="",

    @SerializedName("Sub2")
    var sub2:String="",

    @SerializedName("Sub3")
    var sub3:String="",

    @SerializedName("Sub4")
    var sub4:String="",

    @SerializedName("Sub5")
    var sub5:String="",

    @SerializedName("RegNo")
    var regNo:String="",

    @SerializedName("DeviceSerialNo")
    var deviceSerialNo:String="",

    @SerializedName("IMEINo")
    var imeiNo:String="",

    @SerializedName("MappingDate")
    var mappingDate:String="",

    @SerializedName("DeviceType")
    var deviceType:String="",





)
