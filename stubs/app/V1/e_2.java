// Stands in for the ViewModelProvider.Factory lambdas that the minifier merged under V1.e_2 (picked by kind).
package V1;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.ResultViewModel;

public final class e_2 implements ViewModelProvider.Factory {
    private final int kind;

    public e_2(int kind) { this.kind = kind; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) { return (T) new ResultViewModel(); }
}
