// Stands for androidx.activity.result.ActivityResultCallback under the minified name: l(result) is its onActivityResult.
package app.result;

import androidx.activity.result.ActivityResultCallback;

public interface b_2 extends ActivityResultCallback<Object> {
    void l(Object result);

    @Override
    default void onActivityResult(Object result) { l(result); }
}
