/*
 * Builds the Context a view should inflate with: a theme resource read from the view's style
 * attribute decides whether to wrap the incoming context, and a theme overlay from the view's
 * attributes is then layered on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeWrapperHelper {

    /**
     * Index 0 is android:theme and index 1 a fallback attribute; the reads of indices 0 and 1
     * below depend on this order.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130969750};
    public static final int[] STYLE_ATTRS = {2130969380};

    /**
     * Returns context unchanged when STYLE_ATTRS resolves to 0, or when context is already a
     * ContextThemeWrapper with that same resource id. Otherwise it wraps context in a new one.
     */
    public static Context wrapThemeContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styleValues = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeResId = styleValues.getResourceId(0, 0);
        boolean isAlreadyWrapped = false;
        styleValues.recycle();

        if (!(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != themeResId) {
            isAlreadyWrapped = false;
        } else {
            isAlreadyWrapped = true;
        }

        if (themeResId != 0 && !isAlreadyWrapped) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeResId);
            TypedArray themeValues = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int appThemeResId = themeValues.getResourceId(0, 0);
            int materialThemeResId = themeValues.getResourceId(1, 0);
            themeValues.recycle();

            // These attributes come from the original context, not the new wrapper; android:theme
            // wins and the second attribute is used only when it is 0, and applyStyle with force
            // true lets it override values from themeResId.
            int finalTheme = appThemeResId != 0 ? appThemeResId : materialThemeResId;
            if (finalTheme != 0) {
                themedContext.getTheme().applyStyle(finalTheme, true);
            }

            return themedContext;
        }
        return context;
    }
}
