/*
 * Ties one result key to its owner's lifecycle. On start it attaches the callback and hands over
 * any result that arrived earlier, on stop it detaches the callback, and on destroy it unregisters
 * the key from the shared registry state.
 */
package app.result;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import activityresult.ActivityResultRegistryState;

public final class LifecycleResultObserver implements LifecycleEventObserver {
    public final ActivityResultRegistryState registry;
    public final String key;
    public final ActivityResultCallback<Object> callback;
    public final ActivityResultContract<?, ?> contract;

    public LifecycleResultObserver(ActivityResultRegistryState registry, String key, ActivityResultCallback<Object> callback, ActivityResultContract<?, ?> contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(registry, "this$0");
        Map callbacks = registry.keyToCallback;
        if (Lifecycle.Event.ON_START == event) {
            // A fresh entry is put on every start, so the callback sits in keyToCallback only
            // between ON_START and ON_STOP.
            callbacks.put(key, new CallbackEntry(contract, callback));
            LinkedHashMap parsedResults = registry.parsedPendingResults;
            // containsKey is used rather than a null check, so a stored null result is still
            // delivered; the entry is removed before the callback runs, so it is never delivered
            // twice.
            if (parsedResults.containsKey(key)) {
                Object result = parsedResults.get(key);
                parsedResults.remove(key);
                callback.onActivityResult(result);
            }
            // This check does not depend on the one above, so one start can deliver a parsed
            // result and also a raw ActivityResult, which the contract parses from its code and
            // Intent.
            Bundle bundle = registry.pendingResults;
            ActivityResult activityResult = bundle.getParcelable(key);
            if (activityResult != null) {
                bundle.remove(key);
                callback.onActivityResult(contract.parseResult(activityResult.resultCode, activityResult.data));
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP == event) {
            callbacks.remove(key);
            return;
        }
        if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key);
        }
    }
}
