/*
 * Records the registry state and the string key that together identify one result registration.
 */
package app.result;

import activityresult.ActivityResultRegistryState;

import androidx.activity.result.contract.ActivityResultContract;

public final class RegistryEntry {
    public final ActivityResultRegistryState registry;
    public final String key;

    public RegistryEntry(ActivityResultRegistryState registry, String key, ActivityResultContract<?, ?> contract) {
        this.registry = registry;
        this.key = key;
    }
}
