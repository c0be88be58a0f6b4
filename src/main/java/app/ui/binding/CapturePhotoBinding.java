/*
 * Abstract base for the student photo screen binding, holding the views the concrete binding
 * passes in and the variables it reads in executeBindings. The two abstract setters mark dirty
 * bits and request a rebind. Assigning activity or studentMapping directly schedules nothing, so
 * those values reach the views only on a later pass whose flags hit their masks.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.login.StudentDetailsPhoto;

import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class CapturePhotoBinding extends ViewDataBinding {

    public Boolean captureVisible;
    public final MaterialButton captureButton;
    public final AppCompatTextView codeNameView;
    public final LinearLayoutCompat capturedPhotoLayout;
    public final AppCompatImageView photoView;
    public CaptureStudentPhotoActivity activity;
    public StudentDetailsPhoto studentMapping;
    public Boolean submitVisible;
    public final AppCompatTextView dateView;
    public final MaterialTextView uploadSuccessView;

    public CapturePhotoBinding(View view, MaterialButton captureButton, AppCompatImageView photoView, LinearLayoutCompat capturedPhotoLayout, AppCompatTextView codeNameView, MaterialTextView uploadSuccessView, AppCompatTextView dateView) {
        super(null, view, 0);
        this.captureButton = captureButton;
        this.photoView = photoView;
        this.capturedPhotoLayout = capturedPhotoLayout;
        this.codeNameView = codeNameView;
        this.uploadSuccessView = uploadSuccessView;
        this.dateView = dateView;
    }

    /**
     * The subclass stores the value, sets bit 2 and rebinds. Only Boolean.TRUE shows submitButton;
     * null hides it just like FALSE.
     */
    public abstract void setCaptureVisible(Boolean captureVisible);

    /**
     * Takes no argument because the subclass always stores FALSE, so the upload message ends up
     * hidden.
     */
    public abstract void setSubmitVisible();
}
