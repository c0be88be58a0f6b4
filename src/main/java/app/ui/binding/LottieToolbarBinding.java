/*
 * Abstract base for the toolbar-with-animation binding, keeping the four views its subclass takes
 * from the binding array and the title string the subclass writes into titleView. title is a plain
 * field, so assigning it schedules no rebind; it reaches the view only on a pass whose flags hit
 * mask 6.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public abstract class LottieToolbarBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;
    public final LottieAnimationView animationView;
    public String title;
    public final ConstraintLayout containerLayout;
    public final MaterialTextView titleView;
    public final MaterialToolbar toolbar;

    static {
        INITIAL_VALUE = 0;
    }

    public LottieToolbarBinding(View view, ConstraintLayout containerLayout, LottieAnimationView animationView, MaterialTextView titleView, MaterialToolbar toolbar) {
        super(null, view, 0);
        this.containerLayout = containerLayout;
        this.animationView = animationView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
}
