/*
 * Handles results of activities launched from the student photo screen, with the action id
 * choosing which launch a result belongs to. Id 0 moves on to the storage permission check on
 * success and otherwise offers to ask for GPS again or leave. Id 1 follows a media capture and
 * loads the file the activity prepared beforehand. Any other id follows a document pick: the file
 * is copied into app storage, checked for type and for GPS data in its EXIF tags, and loaded only
 * if every check passes. Each failure ends in a toast and a return.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.exifinterface.media.ExifInterface;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;

import app.dialog.ContextHelpersKt;
import app.model.LatLng;

import java.io.IOException;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureStudentPhotoResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int actionId;
    public final CaptureStudentPhotoActivity activity;

    public CaptureStudentPhotoResultHandler(CaptureStudentPhotoActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The id is fixed at construction, so each launcher needs its own instance with the
        // matching id.
        switch (this.actionId) {
            case 0:
                Intrinsics.checkNotNullParameter(result, "result");
                // Unless the result is RESULT_OK, the confirmation offers action 19, which asks for
                // GPS again, and action 20, which finishes the activity.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.requestStoragePermissions();
                    return;
                }
                // Id 20 has no case of its own in CaptureStudentPhotoAction, so it reaches that
                // class's default branch and finishes the activity.
                ContextHelpersKt.showExitConfirmation(activity, new CaptureStudentPhotoAction(activity, 19), new CaptureStudentPhotoAction(activity, 20));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(result, "result");
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    // capturedFile must be set before the capture is launched. The camera path
                    // passes true to loadPhoto; the picked-file path passes false.
                    java.io.File file = activity.capturedFile;
                    Intrinsics.checkNotNull(file);
                    String absolutePath = file.getAbsolutePath();
                    Intrinsics.checkNotNull(absolutePath);
                    activity.loadPhoto(absolutePath, true);
                    return;
                }
                // RESULT_CANCELED gets its own message; any other non-OK code counts as a
                // failure.
                String resultText = resultCode == Activity.RESULT_CANCELED ? activity.getString(R.string.media_capture_cancelled) : activity.getString(R.string.media_capture_failed);
                Intrinsics.checkNotNull(resultText);
                ContextHelpersKt.showToast(activity, resultText);
                return;
            default:
                Intrinsics.checkNotNullParameter(result, "result");
                // A picker result that is not RESULT_OK, such as the user backing out, ends
                // silently with no toast.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    // A missing Intent and an Intent without data both count as no file chosen.
                    android.net.Uri uri = intent != null ? intent.getData() : null;
                    if (uri != null) {
                        // Persisting the read and write grant keeps the URI accessible
                        // after this result returns.
                        activity.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        try {
                            // The copy gives the later checks a real file path; ExifInterface is
                            // opened on that path, not on the URI.
                            String copiedPath = ContextHelpersKt.copyUriToFilesDir(activity, uri);
                            if (copiedPath == null) {
                                String message = activity.getString(R.string.could_not_open_file);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                ContextHelpersKt.showToast(activity, message);
                                return;
                            }
                            ContextHelpersKt.logInfo(activity, "File path === " + copiedPath);
                            // A null extension and one not in allowedExtensions get separate
                            // messages, so the user learns which check failed.
                            String fileExtension = ContextHelpersKt.getFileExtension(copiedPath);
                            if (fileExtension == null) {
                                String message = activity.getString(R.string.unable_to_determine_file_type);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                ContextHelpersKt.showToast(activity, message);
                                return;
                            }
                            if (!activity.allowedExtensions.contains(fileExtension)) {
                                String message = activity.getString(R.string.only_jpg_jpeg_png_files_are_allowed);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                ContextHelpersKt.showToast(activity, message);
                                return;
                            }
                            ExifInterface exifReader = new ExifInterface(copiedPath);
                            // A null pair means no usable GPS position was read, and the photo is
                            // rejected rather than loaded without a location.
                            Pair locationPair = CaptureStudentPhotoActivity.parseExifLocation(exifReader);
                            if (locationPair == null) {
                                String message = activity.getString(R.string.location_not_available);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                ContextHelpersKt.showToast(activity, message);
                                return;
                            }
                            // The pair's members are read as Number and widened to double, so any
                            // boxed numeric type works.
                            double latitude = ((Number) locationPair.getFirst()).doubleValue();
                            double longitude = ((Number) locationPair.getSecond()).doubleValue();
                            // The coordinates are stored on the activity only after LatLng.isValid
                            // passes, and before loadPhoto is called.
                            if (!new LatLng(latitude, longitude).isValid()) {
                                String message = activity.getString(R.string.location_is_wrong);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                ContextHelpersKt.showToast(activity, message);
                                return;
                            } else {
                                // For example, EXIF values of 12.97 and 77.59 reach these fields
                                // only if LatLng accepts them; a rejected pair leaves the
                                // activity's previous coordinates in place.
                                activity.latitude = latitude;
                                activity.longitude = longitude;
                                activity.loadPhoto(copiedPath, false);
                                return;
                            }
                        } catch (IOException e) {
                            // An exception with no message ends the flow without any toast. The
                            // EXIF reader's IOException lands here too, like a missing file's.
                            String message = e.getMessage();
                            if (message != null) {
                                ContextHelpersKt.showToast(activity, message);
                                return;
                            }
                            return;
                        } catch (IllegalArgumentException e2) {
                            // Unlike IOException, this exception is unchecked; it is caught
                            // separately so that its message, when present, is shown the same way.
                            String message2 = e2.getMessage();
                            if (message2 != null) {
                                ContextHelpersKt.showToast(activity, message2);
                                return;
                            }
                            return;
                        }
                    }
                    // Reached only when the result was OK but no URI came back.
                    String message = activity.getString(R.string.no_file_selected);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    ContextHelpersKt.showToast(activity, message);
                    return;
                }
                return;
        }
    }
}
