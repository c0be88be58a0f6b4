// Stands in for the ViewModelProvider.Factory lambdas that the minifier merged into one class (picked by kind).
package viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.ResultViewModel;

public final class MergedViewModelFactory implements ViewModelProvider.Factory {
    private final int kind;

    public MergedViewModelFactory(int kind) { this.kind = kind; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) { return (T) new ResultViewModel(); }
}
