/*
 * Turns an inflated layout root into its generated data-binding class. A layout resource id is
 * first mapped to a case number, the root view's tag is then checked against the expected
 * "layout/<name>_0" string, and the matching binding is built. The binding for
 * activity_reset_password is assembled here by hand from the mapped child views, and a rebind is
 * requested before it is returned. Layout ids outside the table give null, and the view-array
 * variant only checks tags.
 */
package com.dranetor.mapper;

import app.ui.binding.BarcodeScannerBinding;
import app.ui.binding.CaptureStudentDetailsBinding;
import app.ui.binding.ChangePasswordBinding;
import app.ui.binding.ForgotPasswordBinding;
import app.ui.binding.LoginBinding;
import app.ui.binding.OtpVerifyBinding;
import app.ui.binding.MobileVerifyBinding;
import app.ui.binding.ProcessFlowBinding;
import app.ui.binding.ScannerBinding;
import app.ui.binding.ResetPasswordBinding;
import app.ui.binding.SelectOptionBinding;
import app.ui.binding.SelectScanningTypeBinding;
import app.ui.binding.ProgressBinding;
import app.ui.binding.StudentDetailsBinding;
import app.ui.binding.LottieLayoutBinding;
import app.ui.binding.CardLottieBinding;
import app.ui.binding.CardButtonBinding;
import app.ui.binding.LottieToolbarActivityBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout resource ids to the case numbers used in getDataBinder(). The capacity 18 equals the number of
   * entries below.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(18);

  static {
    // Case numbers run 1 to 18 and must stay above zero, because SparseIntArray.get returns 0 for
    // a missing key and getDataBinder reads 0 as not one of these layouts. To add a layout, add a
    // put here, raise the capacity and add a matching case.
    layoutIdMap.put(R.layout.activity_barcode_scanner, 1);
      layoutIdMap.put(R.layout.activity_base, 2);
      layoutIdMap.put(R.layout.activity_capture_student_photo, 3);
      layoutIdMap.put(R.layout.activity_change_default_password, 4);
      layoutIdMap.put(R.layout.activity_forgot_password, 5);
      layoutIdMap.put(R.layout.activity_login, 6);
      layoutIdMap.put(R.layout.activity_login_otp_verify, 7);
      layoutIdMap.put(R.layout.activity_mobile_verify, 8);
      layoutIdMap.put(R.layout.activity_process_flow, 9);
      layoutIdMap.put(R.layout.activity_qr_scanner, 10);
      layoutIdMap.put(R.layout.activity_reset_password, 11);
      layoutIdMap.put(R.layout.activity_select_option, 12);
      layoutIdMap.put(R.layout.activity_select_scanning_type, 13);
      layoutIdMap.put(R.layout.activity_splash, 14);
      layoutIdMap.put(R.layout.activity_student_details, 15);
      layoutIdMap.put(R.layout.dialog_custom, 16);
      layoutIdMap.put(R.layout.dialog_loading, 17);
      layoutIdMap.put(R.layout.dialog_offline, 18);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Lists the other mappers this one depends on; the library's base adapters mapper binds no
    // layout, so there are none.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // For a layout id that was never put, this is 0, so the switch is skipped and null is returned
    // at the end.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view; a known layout whose root has no tag fails at once
      // with RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the exact tag string for its own layout; any other tag, such as
          // another layout's tag on this root, throws IllegalArgumentException naming the layout
          // and the tag received.
          if ("layout/activity_barcode_scanner_0".equals(tag)) {
            return new BarcodeScannerBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_barcode_scanner is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_base_0".equals(tag)) {
            // Binding class names do not always follow layout names: activity_base builds
            // LottieToolbarActivityBinding, and several other cases differ too, so keep each
            // pairing as written.
            return new LottieToolbarActivityBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_capture_student_photo_0".equals(tag)) {
            return new CaptureStudentDetailsBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_capture_student_photo is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_change_default_password_0".equals(tag)) {
            return new ChangePasswordBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_change_default_password is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_login_otp_verify_0".equals(tag)) {
            return new OtpVerifyBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_login_otp_verify is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_mobile_verify_0".equals(tag)) {
            return new MobileVerifyBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_verify is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_process_flow_0".equals(tag)) {
            return new ProcessFlowBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_process_flow is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_qr_scanner_0".equals(tag)) {
            return new ScannerBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            // mapBindings walks the view tree and fills a 12-slot array from the tagged views and
            // the ids listed in ResetPasswordBinding.sViewsWithIds; the slot indices read below
            // must match that table.
            Object[] bindings = ViewDataBinding.mapBindings(view, 12, ResetPasswordBinding.sViewsWithIds);
            // Each cast throws ClassCastException if the view found at that slot has another type,
            // e.g. if the confirm field in the layout stops being a TextInputEditText.
            TextInputEditText confirmPasswordField = (TextInputEditText) bindings[11];
            ConstraintLayout container = (ConstraintLayout) bindings[0];
            TextInputEditText newPasswordField = (TextInputEditText) bindings[9];
            TextInputEditText otpField = (TextInputEditText) bindings[5];
            MaterialButton submitButton = (MaterialButton) bindings[1];
            MaterialButton resendButton = (MaterialButton) bindings[2];
            ResetPasswordBinding binding = new ResetPasswordBinding(view, confirmPasswordField, container, newPasswordField, otpField, submitButton, resendButton);
            binding.mDirtyFlags = -1L;
            // Tags on the container and both buttons are set back to null, while the three text
            // fields keep whatever tags they had.
            binding.container.setTag(null);
            binding.submitButton.setTag(null);
            binding.resendButton.setTag(null);
            // Storing the binding under R.id.dataBinding attaches it to the root, so it can later
            // be found from the view itself.
            view.setTag(R.id.dataBinding, binding);
            // Mark the binding dirty and request the first rebind
            synchronized (binding) {
              // This write holds the binding's monitor and replaces the -1 set earlier with 2,
              // before requestRebind schedules the first evaluation of its bindings.
              binding.mDirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_select_option_0".equals(tag)) {
            return new SelectOptionBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_select_option is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_select_scanning_type_0".equals(tag)) {
            return new SelectScanningTypeBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_select_scanning_type is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ProgressBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_student_details_0".equals(tag)) {
            return new StudentDetailsBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_student_details is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new LottieLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new CardLottieBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_offline_0".equals(tag)) {
            return new CardButtonBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_offline is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] is never read out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // No case here builds a binding from several root views: for a known layout only the first
    // view's tag is checked, and the method then returns null whether or not that check passes.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
