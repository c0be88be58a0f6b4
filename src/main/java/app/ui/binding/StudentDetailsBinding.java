/*
 * Shows one StudentDetails record, a status line and two action buttons. The three public inputs,
 * statusText, student and activity, each map to dirty bits; executeBindings snapshots the bits,
 * masks them into three groups and updates only the views of groups that are set. Bit 8 is in
 * every mask, so the constructor's value of 8 makes the first pass fill every view and attach both
 * listeners.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.login.StudentDetails;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dranetor.mapper.ui.StudentDetailsActivity;
import com.google.android.material.button.MaterialButton;

public final class StudentDetailsBinding extends ViewDataBinding {
    /**
     * Assigning activity, student or statusText raises no dirty bit here; a new value is picked up
     * only by a pass whose mask covers its group.
     */
    public StudentDetailsActivity activity;
    public StudentDetails student;
    /**
     * Both listeners are created on first use and kept, so later passes reuse them and only swap
     * in the current activity.
     */
    public StudentDetailsClickListener scanAgainListener;
    public StudentDetailsClickListener mapDetailsListener;
    public String statusText;
    public final AppCompatTextView statusTextView;
    public final MaterialButton viewMapButton;
    public final MaterialButton scanAgainButton;
    public final AppCompatTextView cgNameView;
    public final AppCompatTextView coNameView;
    public final AppCompatTextView codNameView;
    public final AppCompatTextView deviceTypeView;
    public final AppCompatTextView enrollmentNoView;
    public final AppCompatTextView fatherNameView;
    public final AppCompatTextView regNoView;
    public final AppCompatTextView studentNameView;
    public final AppCompatTextView udbNameView;
    public long mDirtyFlags;

    public StudentDetailsBinding(View root) {
        super(null, root, 0);
        // Thirteen slots from tagged views: 0 the root NestedScrollView, 1 udbName, 2 cgName, 3
        // coName, 4 codName, 5 studentName, 6 fatherName, 7 enrollmentNo, 8 deviceType, 9 regNo,
        // 10 status, 11 the view-map button, 12 the scan-again button.
        Object[] bindings = ViewDataBinding.mapBindings(root, 13, null);
        this.regNoView = (AppCompatTextView) bindings[9];
        this.codNameView = (AppCompatTextView) bindings[4];
        this.deviceTypeView = (AppCompatTextView) bindings[8];
        mDirtyFlags = -1L;
        this.regNoView.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.udbNameView = (AppCompatTextView) bindings[1];
        this.udbNameView.setTag(null);
        this.statusTextView = (AppCompatTextView) bindings[10];
        this.statusTextView.setTag(null);
        this.viewMapButton = (MaterialButton) bindings[11];
        this.viewMapButton.setTag(null);
        this.scanAgainButton = (MaterialButton) bindings[12];
        this.scanAgainButton.setTag(null);
        this.cgNameView = (AppCompatTextView) bindings[2];
        this.cgNameView.setTag(null);
        this.coNameView = (AppCompatTextView) bindings[3];
        this.coNameView.setTag(null);
        this.studentNameView = (AppCompatTextView) bindings[5];
        this.studentNameView.setTag(null);
        this.fatherNameView = (AppCompatTextView) bindings[6];
        this.fatherNameView.setTag(null);
        this.enrollmentNoView = (AppCompatTextView) bindings[7];
        this.enrollmentNoView.setTag(null);
        this.codNameView.setTag(null);
        this.deviceTypeView.setTag(null);
        setRootTag(root);

        synchronized (this) {
            // 8 passes all three masks (9, 0xa and 0xc), so the first pass is a full refresh.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under one lock keeps a bit set mid-pass for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String status = this.statusText;
        StudentDetails student = this.student;
        StudentDetailsActivity activity = this.activity;

        // Bits 1 and 8 refresh the status text, bits 2 and 8 the student fields, and bits 4 and 8
        // the listeners. For example, dirty 2 gives status 0, student 2 and listeners 0, so only
        // the nine student views change.
        long statusFlags = 9L & dirtyFlags;
        long studentFlags = 0xaL & dirtyFlags;

        String studentFatherName = null;
        String enrollmentNo = null;
        String deviceType = null;
        String coName = null;
        String regNo = null;
        String cgName = null;
        String udbName = null;
        String studentName = null;
        String codName = null;

        // A null student with its bits set leaves all nine strings null, which blanks those text
        // views.
        if (studentFlags != 0L && student != null) {
            studentFatherName = student.getStudentFatherName();
            enrollmentNo = student.getEnrollmentNo();
            deviceType = student.getDeviceType();
            coName = student.getCoName();
            regNo = student.getRegNo();
            cgName = student.getCgName();
            udbName = student.getUdbName();
            studentName = student.getStudentName();
            codName = student.getCodName();
        }

        long listenerFlags = dirtyFlags & 0xcL;
        StudentDetailsClickListener scanAgainClick = null;
        StudentDetailsClickListener mapDetailsClick = null;
        // A null activity leaves both listeners null, so the buttons lose their click handlers
        // when bit 4 or 8 is set.
        if (listenerFlags != 0L && activity != null) {
            scanAgainClick = this.scanAgainListener;
            if (scanAgainClick == null) {
                scanAgainClick = new StudentDetailsClickListener(1);
                this.scanAgainListener = scanAgainClick;
            }
            scanAgainClick.activity = activity;

            mapDetailsClick = this.mapDetailsListener;
            if (mapDetailsClick == null) {
                mapDetailsClick = new StudentDetailsClickListener(0);
                this.mapDetailsListener = mapDetailsClick;
            }
            mapDetailsClick.activity = activity;
        }

        if (studentFlags != 0) {
            TextViewBindingAdapter.setText(this.regNoView, regNo);
            TextViewBindingAdapter.setText(this.udbNameView, udbName);
            TextViewBindingAdapter.setText(this.cgNameView, cgName);
            TextViewBindingAdapter.setText(this.coNameView, coName);
            TextViewBindingAdapter.setText(this.studentNameView, studentName);
            TextViewBindingAdapter.setText(this.fatherNameView, studentFatherName);
            TextViewBindingAdapter.setText(this.enrollmentNoView, enrollmentNo);
            TextViewBindingAdapter.setText(this.codNameView, codName);
            TextViewBindingAdapter.setText(this.deviceTypeView, deviceType);
        }

        if (statusFlags != 0) {
            TextViewBindingAdapter.setText(this.statusTextView, status);
        }

        if (listenerFlags != 0) {
            // The view-map button gets the id 0 listener (onClickViewMapDetails) and the
            // scan-again button the id 1 listener (onClickScanAgain).
            this.viewMapButton.setOnClickListener(mapDetailsClick);
            this.scanAgainButton.setOnClickListener(scanAgainClick);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
