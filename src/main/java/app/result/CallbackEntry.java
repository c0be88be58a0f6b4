/*
 * Pairs a result contract with the callback that receives its parsed output; the lifecycle
 * observer stores one entry per key while its owner is started.
 */
package app.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class CallbackEntry {
    public final ActivityResultCallback<Object> callback;
    public final ActivityResultContract<?, ?> contract;

    public CallbackEntry(ActivityResultContract<?, ?> contract, ActivityResultCallback<Object> callback) {
        this.callback = callback;
        this.contract = contract;
    }
}
