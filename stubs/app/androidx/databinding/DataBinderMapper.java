// Replaces the androidx.databinding runtime's DataBinderMapper (no registry serves that runtime): only the members DataBinderMapperImpl overrides.
package androidx.databinding;

import android.view.View;

import java.util.List;

/** Finds the generated binding class for a layout id and binds it to the inflated views. */
public abstract class DataBinderMapper {
    /**
     * Unlike the runtime's, takes no DataBindingComponent argument.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** The mappers of the modules this one depends on. */
    public abstract List<DataBinderMapper> collectDependencies();
}
