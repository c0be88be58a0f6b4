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

/**
 * Base for the photo capture screen. captureVisible, submitVisible, activity and studentMapping
 * are inputs that the concrete binding reads on each pass. The view fields are fixed at
 * construction.
 */
public abstract class CapturePhotoBinding extends ViewDataBinding {

    public Boolean captureVisible;
    public final MaterialButton captureButton;
    public final AppCompatTextView codeNameView;
    public final LinearLayoutCompat detailsLayout;
    public final AppCompatImageView photoView;
    public CaptureStudentPhotoActivity activity;
    public StudentDetailsPhoto studentMapping;
    public Boolean submitVisible;
    public final AppCompatTextView dateView;
    public final MaterialTextView studentDetailView;

    public CapturePhotoBinding(View view, MaterialButton captureButton2, AppCompatImageView photoView2, LinearLayoutCompat detailsLayout2, AppCompatTextView codeNameView2, MaterialTextView studentDetailView2, AppCompatTextView dateView2) {
        super((Object) null, view, 0);
        this.captureButton = captureButton2;
        this.photoView = photoView2;
        this.detailsLayout = detailsLayout2;
        this.codeNameView = codeNameView2;
        this.studentDetailView = studentDetailView2;
        this.dateView = dateView2;
    }

    /**
     * The implementation marks its own dirty bit and requests a rebind, so changes go through here
     * rather than through the field.
     */
    public abstract void setCaptureVisible(Boolean captureVisible);

    public abstract void setSubmitVisible();
}
