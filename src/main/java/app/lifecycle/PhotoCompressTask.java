/*
 * Compresses a photo on whatever thread runs it, then posts the outcome to the main thread. Kind 6
 * carries the File on success, kind 7 the exception on any failure; TaskResultRunnable hands
 * either one on to the callback or the listener.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

import app.image.ImageUtils;
import app.tasks.TaskResultRunnable;
import app.ui.actions.CaptureStudentPhotoListener;
import app.ui.actions.ImageCompressCallback;

import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;

import java.io.File;

public final class PhotoCompressTask implements Runnable {
    public final CaptureStudentPhotoActivity activity;
    public final String photoPath;
    public final ImageCompressCallback callback;
    public final CaptureStudentPhotoListener listener;
    public final Handler mainHandler;

    public PhotoCompressTask(CaptureStudentPhotoActivity activity, String photoPath, ImageCompressCallback callback, CaptureStudentPhotoListener listener) {
        this.activity = activity;
        this.photoPath = photoPath;
        this.callback = callback;
        this.listener = listener;
        // Bound to the main looper, so posted results run on the UI thread even though run() does
        // not.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        try {
            File file = ImageUtils.compressImage(activity, photoPath);
            mainHandler.post(new TaskResultRunnable(this, 6, file));
        } catch (Exception e) {
            mainHandler.post(new TaskResultRunnable(this, 7, e));
        }
    }
}
