// Replaces the androidx.databinding runtime's DataBindingUtil (no registry serves that runtime): only inflate, which the screens call.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranetor.mapper.DataBinderMapperImpl;

public final class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId and returns its binding. When the layout is attached to parent, inflate
     * returns parent, so the bound root is the child it has just added (the last one).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // The runtime binds every child the inflation added; only the last is bound here.
        if (parent != null && attachToParent) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) MAPPER.getDataBinder(root, layoutId);
    }
}
