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
    /** DataBinderMapperImpl's layout numbers, the binding each one gives and its slot count. */
    private static final Object[][] LAYOUTS = {
        {2131558428, BarcodeScannerBinding.class, 2}, {2131558429, LottieToolbarActivityBinding.class, 5},
        {2131558430, CaptureStudentDetailsBinding.class, 20}, {2131558431, ChangePasswordBinding.class, 8},
        {2131558432, ForgotPasswordBinding.class, 8}, {2131558433, LoginBinding.class, 9},
        {2131558434, OtpVerifyBinding.class, 6}, {2131558435, MobileVerifyBinding.class, 6},
        {2131558436, ProcessFlowBinding.class, 2}, {2131558437, ScannerBinding.class, 2},
        {2131558438, ResetPasswordBinding.class, 12}, {2131558439, SelectOptionBinding.class, 3},
        {2131558440, SelectScanningTypeBinding.class, 3}, {2131558441, ProgressBinding.class, 2},
        {2131558442, StudentDetailsBinding.class, 13}, {2131558461, LottieLayoutBinding.class, 7},
        {2131558462, CardLottieBinding.class, 3}, {2131558463, CardButtonBinding.class, 2},
    };

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Mapper));

    @Test
    public void everyLayoutInflatesToItsBindingWithEverySlotFilled() throws Exception {
        for (Object[] row : LAYOUTS) {
            int layoutId = (Integer) row[0];
            Class<?> type = (Class<?>) row[1];
            FrameLayout parent = new FrameLayout(inflater.getContext());
            parent.addView(new View(inflater.getContext()));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, true);

            assertSame(type, binding.getClass());
            assertSame(binding.getRoot(), parent.getChildAt(1));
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
            for (Field f : type.getFields()) {
                if (f.getType() == SparseIntArray.class) {
                    ids = (SparseIntArray) f.get(null);
                }
            }
            Object[] slots = ViewDataBinding.mapBindings(inflater.inflate(layoutId, null), (Integer) row[2], ids);
            for (int i = 0; i < slots.length; i++) {
                assertNotNull(type.getSimpleName() + " slot " + i, slots[i]);
            }
        }
    }
}
