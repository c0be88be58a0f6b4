/*
 * Binds a StudentDetailsPhoto record, two visibility flags and a CaptureStudentPhotoActivity onto
 * the photo screen's views. The constructor and setters OR bits into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the flags under the lock and updates only the view
 * groups whose mask intersects them. The three click listeners are created once, cached in fields
 * and re-pointed at the current activity on each listener pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.login.StudentDetailsPhoto;

import com.dranetor.mapper.R;
import com.dranetor.mapper.ui.CaptureStudentPhotoActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Concrete photo screen binding. Bit 1 gates the studentMapping texts, 2 submit button visibility,
 * 4 upload message visibility and 8 the listeners. 16 is the initial full-pass bit.
 */
public final class CaptureStudentDetailsBinding extends CapturePhotoBinding {
    public CapturePhotoClickListener captureListener;
    public long mDirtyFlags;
    public CapturePhotoClickListener reCaptureListener;
    public CapturePhotoClickListener submitListener;
    public final AppCompatTextView enrollmentNoView;
    public final MaterialButton submitButton;
    public final AppCompatTextView studentNameView;
    public final AppCompatTextView dobView;
    public final AppCompatTextView coNameView;
    public final AppCompatTextView imeiView;
    public final MaterialButton reCaptureButton;

    /**
     * Maps layout ids to binding slots 12 to 19. Of these, only slots 14 and 15 are used, and both
     * are handed to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutMain, 12);
        sViewsWithIds.put(R.id.layoutBasicDetails, 13);
        sViewsWithIds.put(R.id.layoutCapturedPhoto, 14);
        sViewsWithIds.put(R.id.imagePhoto, 15);
        sViewsWithIds.put(R.id.layoutPhoto, 16);
        sViewsWithIds.put(R.id.imagePreview, 17);
        sViewsWithIds.put(R.id.layoutControls, 18);
        sViewsWithIds.put(R.id.textPhotoHint, 19);
    }

    public CaptureStudentDetailsBinding(View view) {
        // mapBindings returns a 20-slot array: slot 0 is the root scroll view, slots 1 to 11 are
        // views this class binds, and slots 12 to 19 come from sViewsWithIds.
        this(view, ViewDataBinding.mapBindings(view, 20, sViewsWithIds));
    }

    private CaptureStudentDetailsBinding(View root, Object[] bindings) {
        // Slot order for the superclass is 9 captureButton, 15 photoView, 14 capturedPhotoLayout,
        // 5 codeNameView, 11 uploadSuccessView and 6 dateView. A wrong index either throws
        // ClassCastException here or binds the wrong view.
        super(root, (MaterialButton) bindings[9], (AppCompatImageView) bindings[15], (LinearLayoutCompat) bindings[14], (AppCompatTextView) bindings[5], (MaterialTextView) bindings[11], (AppCompatTextView) bindings[6]);

        mDirtyFlags = -1L;

        captureButton.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);

        enrollmentNoView = (AppCompatTextView) bindings[1];
        enrollmentNoView.setTag(null);

        studentNameView = (AppCompatTextView) bindings[2];
        studentNameView.setTag(null);

        dobView = (AppCompatTextView) bindings[3];
        dobView.setTag(null);

        coNameView = (AppCompatTextView) bindings[4];
        coNameView.setTag(null);

        imeiView = (AppCompatTextView) bindings[7];
        imeiView.setTag(null);

        submitButton = (MaterialButton) bindings[10];
        submitButton.setTag(null);

        reCaptureButton = (MaterialButton) bindings[8];
        reCaptureButton.setTag(null);

        codeNameView.setTag(null);

        uploadSuccessView.setTag(null);

        dateView.setTag(null);

        setRootTag(root);
        synchronized (this) {
            // Replaces the -1 set above with 16. Every mask in executeBindings includes 16, so the
            // first pass writes all texts, listeners and visibilities.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        StudentDetailsPhoto studentMapping;
        String imeiNo;
        String enrollmentNo;
        String studentDOB;
        String mappingDate;
        String coName;
        String codName;
        String studentName;
        // Flags are read and zeroed in one locked step, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        studentMapping = this.studentMapping;
        Boolean captureVisible = this.captureVisible;
        Boolean submitVisible = this.submitVisible;
        CaptureStudentPhotoActivity activity = this.activity;

        CapturePhotoClickListener reCaptureClick;
        CapturePhotoClickListener captureClick;
        CapturePhotoClickListener submitClick;

        imeiNo = null;
        enrollmentNo = null;
        studentDOB = null;
        mappingDate = null;
        coName = null;
        codName = null;
        studentName = null;

        // Mask 17 is bits 1 and 16. With a null studentMapping the seven strings stay null, yet
        // the text block below still runs and clears every text view.
        if ((17 & dirtyFlags) != 0 && studentMapping != null) {
            imeiNo = studentMapping.getImeiNo();
            enrollmentNo = studentMapping.getEnrollmentNo();
            coName = studentMapping.getCoName();
            codName = studentMapping.getCodName();
            studentName = studentMapping.getStudentName();
            studentDOB = studentMapping.getStudentDOB();
            mappingDate = studentMapping.getMappingDate();
        }

        // Mask 24 is bits 8 and 16. When it is dirty but activity is null, all three listeners
        // stay null and the buttons below lose their click handlers.
        if ((24 & dirtyFlags) == 0 || activity == null) {
            reCaptureClick = null;
            captureClick = null;
            submitClick = null;
        } else {
            reCaptureClick = this.reCaptureListener;
            if (reCaptureClick == null) {
                // The ids match CapturePhotoClickListener: 2 re-captures through its default
                // branch, 0 captures and 1 submits. Each listener is built once, and later passes
                // only update its activity.
                reCaptureClick = new CapturePhotoClickListener(2);
                this.reCaptureListener = reCaptureClick;
            }
            reCaptureClick.activity = activity;
            captureClick = this.captureListener;
            if (captureClick == null) {
                captureClick = new CapturePhotoClickListener(0);
                this.captureListener = captureClick;
            }
            captureClick.activity = activity;
            submitClick = this.submitListener;
            if (submitClick == null) {
                submitClick = new CapturePhotoClickListener(1);
                this.submitListener = submitClick;
            }
            submitClick.activity = activity;
        }

        if ((24 & dirtyFlags) != 0) {
            this.captureButton.setOnClickListener(captureClick);
            this.submitButton.setOnClickListener(submitClick);
            this.reCaptureButton.setOnClickListener(reCaptureClick);
        }

        if ((17 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.enrollmentNoView, enrollmentNo);
            TextViewBindingAdapter.setText(this.studentNameView, studentName);
            TextViewBindingAdapter.setText(this.dobView, studentDOB);
            TextViewBindingAdapter.setText(this.coNameView, coName);
            TextViewBindingAdapter.setText(this.imeiView, imeiNo);
            TextViewBindingAdapter.setText(this.codeNameView, codName);
            TextViewBindingAdapter.setText(this.dateView, mappingDate);
        }

        // Mask 18 is bits 2 and 16. Example: setCaptureVisible(TRUE) sets only bit 2; 2 & 17 and 2
        // & 24 are both 0, so this is the only update and submitButton becomes VISIBLE.
        if ((dirtyFlags & 18) != 0) {
            this.submitButton.setVisibility(Boolean.TRUE.equals(captureVisible) ? View.VISIBLE : View.GONE);
        }

        // Mask 20 is bits 4 and 16. Only Boolean.TRUE shows the message, so a null submitVisible
        // on the first pass hides it.
        if ((dirtyFlags & 20) != 0) {
            this.uploadSuccessView.setVisibility(Boolean.TRUE.equals(submitVisible) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores the flag and ORs in bit 2. notifyChange alerts observers of this binding, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public final void setCaptureVisible(Boolean captureVisible){
        this.captureVisible = captureVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setSubmitVisible(){
        this.submitVisible = Boolean.FALSE;
        synchronized (this) {
            // Bit 4 matches only the 20 mask, so the next pass touches just uploadSuccessView's
            // visibility plus anything else already dirty.
            this.mDirtyFlags |= 4;
        }
        notifyChange();
        requestRebind();
    }
}
