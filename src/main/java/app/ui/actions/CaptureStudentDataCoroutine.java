/*
 * Handles a finished student-details request on the photo-capture screen. It decrypts the body
 * with AesCipher, parses it with Gson and stores the "Data" object in the activity's
 * studentDetails. The device-mapped and photo-uploaded flags then choose the next step: an
 * information popup, binding the details into the screen and going on to storage permissions, or a
 * GPS confirmation. create and invoke follow the SuspendLambda pattern, copying the captured
 * activity and response into a fresh instance before invokeSuspend runs. invokeSuspend has no
 * suspension point, so it either returns Unit.INSTANCE or throws.
 */
package app.ui.actions;

import android.location.LocationManager;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.dialog.ContextHelpersKt;
import app.enums.DialogLevel;
import app.enums.DialogStyle;
import app.error.ErrorFactory;
import app.lifecycle.AesCipher;
import app.login.EncryptedResponse;
import app.login.StudentDetailsPhoto;
import app.model.ApiResponse;
import app.model.DialogParams;
import app.location.GpsUtil;
import app.ui.binding.CapturePhotoBinding;
import app.ui.binding.CaptureStudentDetailsBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;
import retrofit2.Response;

/** @noinspection ALL*/
public final class CaptureStudentDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Handles the student-details response on the capture screen. A non-successful raw response
     * throws HttpException. A missing body or encrypted field shows a retry/cancel dialog (actions
     * 6 and 7), and a false success flag shows the server's message. Otherwise the "Data" payload
     * decides which dialog or next step follows.
     */
    public final CaptureStudentPhotoActivity activity;
    /**
     * Raw Retrofit response. Only isSuccessful() and body() are read, and the whole response is
     * wrapped in HttpException when it is not successful.
     */
    public final Response<EncryptedResponse> response;

    /**
     * Arity 2 matches Function2. The continuation is what resumes once invokeSuspend completes.
     */
    public CaptureStudentDataCoroutine(CaptureStudentPhotoActivity captureStudentPhotoActivity, Response<EncryptedResponse> apiResult, Continuation continuation) {
        super(2, continuation);
        this.activity = captureStudentPhotoActivity;
        this.response = apiResult;
    }

    /**
     * Ignores scope and binds a new instance to the same activity and response, with the given
     * completion.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object scope, Continuation completion) {
        return new CaptureStudentDataCoroutine(this.activity, this.response, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Each call creates a fresh coroutine and runs its body straight through, with Unit as the
        // starting result.
        return ((CaptureStudentDataCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        try {
            // If the resumed result carries a failure, it is rethrown here before any UI work.
            ResultKt.throwOnFailure(result);
            // Loading is cleared before any branch. Every outcome, including the thrown
            // HttpException, therefore leaves the loading state off.
            this.activity.setLoading(false);
            CaptureStudentPhotoActivity captureStudentPhotoActivity = this.activity;
            Response<EncryptedResponse> apiResult = this.response;
            if (apiResult.isSuccessful()) {
                EncryptedResponse encryptedResponse = (EncryptedResponse) apiResult.body();
                String encryptedResponse2;
                if (encryptedResponse != null && (encryptedResponse2 = encryptedResponse.getEncryptedResponse()) != null) {
                    String decrypt = AesCipher.decrypt(encryptedResponse2);
                    // The payload holds the student's personal data: only its length is logged.
                    ContextHelpersKt.logInfo(captureStudentPhotoActivity, "DecryptedData length === " + decrypt.length());
                    // ApiResponse is read only for its success flag and message. The student
                    // payload is parsed again from the same decrypted text below.
                    Object fromJson = new Gson().fromJson(decrypt, ApiResponse.class);
                    Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                    ApiResponse apiResponse = (ApiResponse) fromJson;
                    if (apiResponse.success()) {
                        // A missing "Data" key throws JSONException. The catch below passes that
                        // exception on unchanged, with no dialog shown.
                        String string = new JSONObject(decrypt).getString("Data");
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        Object fromJson2 = new Gson().fromJson(string, StudentDetailsPhoto.class);
                        Intrinsics.checkNotNullExpressionValue(fromJson2, "fromJson(...)");
                        // Stored on the activity before branching, so the dialog actions and later
                        // steps can read it.
                        captureStudentPhotoActivity.studentDetails = (StudentDetailsPhoto) fromJson2;
                        if (((StudentDetailsPhoto) fromJson2).isStudentMappedWithDevice()) {
                            StudentDetailsPhoto studentDetailsPhoto2 = captureStudentPhotoActivity.studentDetails;
                            if (studentDetailsPhoto2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("studentDetails");
                                throw null;
                            }
                            // Photo already uploaded: an information popup whose OK runs
                            // CaptureStudentPhotoAction 13. No capture or permission request
                            // follows on this branch.
                            if (studentDetailsPhoto2.isPhotoUploaded()) {
                                DialogStyle dialogStyle = DialogStyle.POP;
                                DialogLevel dialogLevel = DialogLevel.INFORMATION;
                                String title = captureStudentPhotoActivity.getString(R.string.photo_already_uploaded);
                                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                                String message = captureStudentPhotoActivity.getString(R.string.photo_already_uploaded_msg);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                String positiveText = captureStudentPhotoActivity.getString(R.string.ok_caps);
                                Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                                CaptureStudentPhotoAction positiveAction = new CaptureStudentPhotoAction(captureStudentPhotoActivity, 13);
                                ContextHelpersKt.showConfiguredDialog(captureStudentPhotoActivity, new DialogParams(dialogStyle, dialogLevel, title, message, positiveText, null, positiveAction, null, 160, null));
                            } else {
                                CapturePhotoBinding capturePhotoBinding = captureStudentPhotoActivity.photoBinding;
                                if (capturePhotoBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                StudentDetailsPhoto studentDetailsPhoto3 = captureStudentPhotoActivity.studentDetails;
                                if (studentDetailsPhoto3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("studentDetails");
                                    throw null;
                                }
                                // photoBinding must be this concrete binding type, otherwise the cast
                                // throws ClassCastException.
                                CaptureStudentDetailsBinding detailsBinding = (CaptureStudentDetailsBinding) capturePhotoBinding;
                                // The new details, the lowest dirty-flag bit set under the
                                // binding's lock, and requestRebind together make the bound views
                                // pick up the details on the next rebind.
                                detailsBinding.studentMapping = studentDetailsPhoto3;
                                synchronized (detailsBinding) {
                                    detailsBinding.mDirtyFlags |= 1L;
                                }
                                detailsBinding.notifyChange();
                                detailsBinding.requestRebind();
                                GpsUtil gpsUtil = captureStudentPhotoActivity.gpsUtil;
                                if (gpsUtil == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("gpsUtil");
                                    throw null;
                                }
                                // The GPS provider is checked through LocationManager. When it is
                                // enabled the flow moves to storage permissions, otherwise a
                                // confirmation with actions 15 and 16 is shown.
                                if (((LocationManager) gpsUtil.locationManager).isProviderEnabled("gps")) {
                                    captureStudentPhotoActivity.requestStoragePermissions();
                                } else {
                                    ContextHelpersKt.showExitConfirmation(captureStudentPhotoActivity, new CaptureStudentPhotoAction(captureStudentPhotoActivity, 15), new CaptureStudentPhotoAction(captureStudentPhotoActivity, 16));
                                }
                            }
                        } else {
                            // Device not mapped to the student: an information popup whose OK runs
                            // action 14.
                            DialogStyle dialogStyle2 = DialogStyle.POP;
                            DialogLevel dialogLevel2 = DialogLevel.INFORMATION;
                            String title = captureStudentPhotoActivity.getString(R.string.device_is_not_mapped);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = captureStudentPhotoActivity.getString(R.string.device_is_not_mapped_msg);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            String positiveText = captureStudentPhotoActivity.getString(R.string.ok_caps);
                            Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                            CaptureStudentPhotoAction positiveAction2 = new CaptureStudentPhotoAction(captureStudentPhotoActivity, 14);
                            ContextHelpersKt.showConfiguredDialog(captureStudentPhotoActivity, new DialogParams(dialogStyle2, dialogLevel2, title, message, positiveText, null, positiveAction2, null, 160, null));
                        }
                    } else {
                        // success is false: the server's message becomes the error model for a
                        // single-button dialog running action 5.
                        ContextHelpersKt.showErrorDialogSimple(captureStudentPhotoActivity, ErrorFactory.fromMessage(apiResponse.getMessage()), new CaptureStudentPhotoAction(captureStudentPhotoActivity, 5), 4);
                    }
                } else {
                    ContextHelpersKt.showErrorDialog(captureStudentPhotoActivity, ErrorFactory.noResponseError(), new CaptureStudentPhotoAction(captureStudentPhotoActivity, 6), new CaptureStudentPhotoAction(captureStudentPhotoActivity, 7));
                }
            } else {
                // Thrown inside the try block, so it also passes through the catch and reaches the
                // caller as the same HttpException.
                throw new HttpException(apiResult);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Catching Throwable adds no handling. Failures from decryption, Gson, JSONException,
            // the binding cast and the uninitialized-property checks all propagate to the
            // coroutine's caller as thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets callers write "throw sneakyThrow(thrown)". This
        // method never returns normally.
        throw (T) thrown;
    }
}
