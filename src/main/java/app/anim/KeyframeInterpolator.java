/*
 * Maps progress onto a piecewise-linear curve through evenly spaced keyframes in values;
 * subclasses supply only the array.
 */
package app.anim;

import android.view.animation.Interpolator;

public abstract class KeyframeInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public KeyframeInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float progress) {
        if (progress >= 1.0f) {
            return 1.0f;
        }
        if (progress <= 0.0f) {
            return 0.0f;
        }
        // Needs at least two values. Five values give step 0.25, and progress 0.6 gives index 2
        // and fraction (0.6 - 0.5) / 0.25 = 0.4, so the result is values[2] + 0.4 × (values[3] -
        // values[2]).
        int floorIndex = (int) ((values.length - 1) * progress);
        int safeIndex = Math.min(floorIndex, values.length - 2);
        float startKeyframe = values[safeIndex];
        float endKeyframe = values[safeIndex + 1];

        float subProgress = (progress - (safeIndex * step)) / step;
        return (endKeyframe - startKeyframe) * subProgress + startKeyframe;
    }
}
