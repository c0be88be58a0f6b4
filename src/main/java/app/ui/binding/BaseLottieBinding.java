/*
 * Abstract data-binding base that holds the views of a Lottie dialog layout: animation, container,
 * title, subtitle and two buttons.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class BaseLottieBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;
    public final LinearLayoutCompat container;
    public final MaterialButton firstButton;
    public final LottieAnimationView lottieView;
    public final MaterialTextView subtitleView;
    public final MaterialButton secondButton;
    public final MaterialTextView titleView;

    /**
     * Parameter order differs from field order: animation, first button, second button, container,
     * title, subtitle. LottieLayoutBinding passes its slots in exactly this order, so swapping two
     * same-typed parameters would swap views without any cast error.
     */
    public BaseLottieBinding(View view, LottieAnimationView lottieView, MaterialButton firstButton, MaterialButton secondButton, LinearLayoutCompat container, MaterialTextView titleView, MaterialTextView subtitleView) {
        super(null, view, 0);
        this.lottieView = lottieView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
