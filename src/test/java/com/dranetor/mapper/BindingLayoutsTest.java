/*
 * Checks every layout in LAYOUTS twice. First it inflates the layout through data binding into a
 * parent that already holds one view, and checks that the exact binding class comes back, that the
 * root is attached after the existing view, that the root is tagged with its binding, and that
 * every final View field holds a view. Then it inflates the same layout again without binding and
 * runs ViewDataBinding.mapBindings with the row's slot count and the class's static id table,
 * expecting no empty slot.
 */
package com.dranetor.mapper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BarcodeScannerBinding;
import app.ui.binding.CardButtonBinding;
import app.ui.binding.CardLottieBinding;
import app.ui.binding.CaptureStudentDetailsBinding;
import app.ui.binding.ChangePasswordBinding;
import app.ui.binding.ForgotPasswordBinding;
import app.ui.binding.LoginBinding;
import app.ui.binding.LottieLayoutBinding;
import app.ui.binding.LottieToolbarActivityBinding;
import app.ui.binding.MobileVerifyBinding;
import app.ui.binding.OtpVerifyBinding;
import app.ui.binding.ProcessFlowBinding;
import app.ui.binding.ProgressBinding;
import app.ui.binding.ResetPasswordBinding;
import app.ui.binding.ScannerBinding;
import app.ui.binding.SelectOptionBinding;
import app.ui.binding.SelectScanningTypeBinding;
import app.ui.binding.StudentDetailsBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TestHost.Runner.class)
public class BindingLayoutsTest {
    /** DataBinderMapperImpl's layouts, the binding each one gives and its slot count. */
    private static final Object[][] LAYOUTS = {
        {R.layout.activity_barcode_scanner, BarcodeScannerBinding.class, 2},
        {R.layout.activity_base, LottieToolbarActivityBinding.class, 5},
        {R.layout.activity_capture_student_photo, CaptureStudentDetailsBinding.class, 20},
        {R.layout.activity_change_default_password, ChangePasswordBinding.class, 8},
        {R.layout.activity_forgot_password, ForgotPasswordBinding.class, 8},
        {R.layout.activity_login, LoginBinding.class, 9},
        {R.layout.activity_login_otp_verify, OtpVerifyBinding.class, 6},
        {R.layout.activity_mobile_verify, MobileVerifyBinding.class, 6},
        {R.layout.activity_process_flow, ProcessFlowBinding.class, 2},
        {R.layout.activity_qr_scanner, ScannerBinding.class, 2},
        {R.layout.activity_reset_password, ResetPasswordBinding.class, 12},
        {R.layout.activity_select_option, SelectOptionBinding.class, 3},
        {R.layout.activity_select_scanning_type, SelectScanningTypeBinding.class, 3},
        {R.layout.activity_splash, ProgressBinding.class, 2},
        {R.layout.activity_student_details, StudentDetailsBinding.class, 13},
        {R.layout.dialog_custom, LottieLayoutBinding.class, 7},
        {R.layout.dialog_loading, CardLottieBinding.class, 3},
        {R.layout.dialog_offline, CardButtonBinding.class, 2},
    };

    /**
     * The application context is wrapped in the app theme so that theme attributes used by the
     * layouts resolve when they are inflated.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Mapper));

    @Test
    public void everyLayoutInflatesToItsBindingWithEverySlotFilled() throws Exception {
        // Each row is read positionally: a layout id, the expected binding class, then the slot
        // count. A row in another order fails here with a ClassCastException before any assertion
        // runs.
        for (Object[] row : LAYOUTS) {
            int layoutId = (Integer) row[0];
            Class<?> type = (Class<?>) row[1];
            FrameLayout parent = new FrameLayout(inflater.getContext());
            // The placeholder child means an attached root must land at index 1. With one child
            // before the inflate, the parent holds two after it, and the second must be the
            // binding's root.
            parent.addView(new View(inflater.getContext()));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, true);

            // assertSame on the Class objects demands the exact listed class, so a subclass of it
            // returned by the mapper also fails.
            assertSame(type, binding.getClass());
            assertSame(binding.getRoot(), parent.getChildAt(1));
            // DataBindingUtil stores a binding on its root under R.id.dataBinding, which is how
            // getBinding finds it again from the view.
            assertSame(binding, binding.getRoot().getTag(R.id.dataBinding));
            // every view the binding holds comes from the layout
            for (Class<?> c = type; c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(f.getType()) && Modifier.isFinal(f.getModifiers())) {
                        assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(binding));
                    }
                }
            }
            // and every slot of the layout is found: by its tag, or by an id of sViewsWithIds
            SparseIntArray ids = null;
            // getFields also returns inherited public fields; if more than one SparseIntArray is
            // found, the last one wins. For a class without one, ids stays null and is passed on
            // as is.
            for (Field f : type.getFields()) {
                if (f.getType() == SparseIntArray.class) {
                    ids = (SparseIntArray) f.get(null);
                }
            }
            // The second inflate uses a plain inflater with no parent, so mapBindings reads a
            // fresh tree that no binding has touched yet; a slot it cannot match by tag or id
            // stays null.
            Object[] slots = ViewDataBinding.mapBindings(inflater.inflate(layoutId, null), (Integer) row[2], ids);
            for (int i = 0; i < slots.length; i++) {
                assertNotNull(type.getSimpleName() + " slot " + i, slots[i]);
            }
        }
    }
}
