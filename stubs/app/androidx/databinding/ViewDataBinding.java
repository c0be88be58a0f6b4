// Replaces the androidx.databinding runtime's ViewDataBinding (no registry serves that runtime): only the members the bindings and screens call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.dranetor.mapper.R;

/**
 * Base of the generated bindings: maps a layout's views into slots and runs executeBindings on the
 * main looper's next turn after a rebind is requested (each binding keeps its own dirty bits).
 */
public abstract class ViewDataBinding {
    /** The root view of the bound layout. */
    private final View mRoot;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean pendingRebind;

    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    /**
     * Unlike the runtime, the binding component and local field count are ignored, so no
     * observable fields are tracked.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    /**
     * Collects the layout's bound views: the root tagged layout/name_N goes to slot N, a view tagged
     * binding_N to slot N, and an untagged view whose id is in viewsWithIds to that id's slot.
     */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    /**
     * Unlike the runtime's, a view already carrying a binding is not skipped, and nested include
     * layouts are not bound.
     */
    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Stores this binding on its root view, where DataBindingUtil-style lookups find it. */
    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public View getRoot() {
        return mRoot;
    }

    /** Schedules executePendingBindings for the main looper's next turn (once, however often called). */
    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // The runtime posts the rebind as a Choreographer frame callback; here a main-looper
        // Handler runs it.
        mainHandler.post(rebindRunnable);
    }

    /** Runs executeBindings now if any dirty bit is set. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Writes the bound values into the views. */
    public abstract void executeBindings();

    /** Whether a dirty bit is set. */
    public abstract boolean hasPendingBindings();

    /** BaseObservable's change notice. No property-change callback is ever registered, so no one is told. */
    public void notifyChange() {
    }
}
