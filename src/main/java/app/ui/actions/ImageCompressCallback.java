/*
 * Receives the compressed photo file, logs its size and path, and records the path in the
 * activity's pendingFilePath. With startCapture set, it shows a non-cancelable loading dialog and
 * starts a one-shot, high-accuracy current-location request through the LocationUtil's fused
 * client. It passes the dialog, the LocationUtil and a CaptureStudentPhotoListener (id 0) to
 * LocationFetcher, which gets the task's completion. Otherwise it calls showCapturedPhoto(null,
 * null) directly.
 */
package app.ui.actions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationToken;

import java.io.File;

import app.dialog.ContextHelpersKt;
import app.lifecycle.LocationFetcher;
import app.location.LocationUtil;
import app.ui.binding.BaseCardBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ImageCompressCallback implements Function1 {
    public final CaptureStudentPhotoActivity activity;
    /**
     * Chooses between fetching a location first (true) and showing the photo at once (false).
     */
    public final boolean startCapture;

    public ImageCompressCallback(CaptureStudentPhotoActivity activity, boolean startCapture) {
        this.activity = activity;
        this.startCapture = startCapture;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // A non-File argument throws ClassCastException here, and null fails the parameter check
        // on the next line.
        File file = (File) value;
        Intrinsics.checkNotNullParameter(file, "compressedFile");
        String absolutePath = file.getAbsolutePath();
        ContextHelpersKt.logInfo(this.activity, "Compressed image size ==> " + file.length());
        ContextHelpersKt.logInfo(this.activity, "Compressed image file path ==> " + absolutePath);
        // Recorded before the branch, so the path is set on both paths.
        this.activity.pendingFilePath = absolutePath;
        if (this.startCapture) {
            LocationUtil locationUtil = this.activity.locationUtil;
            if (locationUtil == null) {
                Intrinsics.throwUninitializedPropertyAccessException("locationUtil");
                throw null;
            }
            // Listener with id 0 that receives the location once the request completes.
            CaptureStudentPhotoListener onLocation = new CaptureStudentPhotoListener(this.activity, 0);
            Context context = locationUtil.context;
            Intrinsics.checkNotNullParameter(context, "<this>");
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent. The root view is attached only by setContentView below.
            BaseCardBinding dialogBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_loading, null, false);
            Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(...)");
            // Non-cancelable dialog shown while the current location is being fetched
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogBinding.getRoot());
            // With both cancel routes disabled, Back and outside taps cannot close the dialog. It
            // is handed to the completion listener below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent InsetDrawable insets 90 px on every side. With MATCH_PARENT
                // width, the visible card is the window width minus 180 px.
                window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 90));
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            FusedLocationProviderClient fusedLocationClient = locationUtil.fusedLocationClient;
            CancellationToken cancellationToken = locationUtil.cancellationTokenSource.getToken();
            // A cached fix up to 10000 ms old is accepted. Otherwise a fresh high-accuracy fix is
            // requested.
            CurrentLocationRequest request = new CurrentLocationRequest.Builder()
                    .setMaxUpdateAgeMillis(10000L)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                    .build();
            // The token comes from the LocationUtil's shared CancellationTokenSource, so
            // cancelling that source cancels this request. Success or failure both reach
            // LocationFetcher, which holds the open dialog.
            fusedLocationClient.getCurrentLocation(request, cancellationToken)
                    .addOnCompleteListener(new LocationFetcher(dialog, locationUtil, onLocation));
        } else {
            // No location is fetched on this path, and the photo is shown with both arguments
            // null.
            this.activity.showCapturedPhoto(null, null);
        }
        return Unit.INSTANCE;
    }
}
