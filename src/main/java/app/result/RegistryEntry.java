package app.result;

import androidx.activity.m_2;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Ties a registry to the key an entry was registered under.
 */
public final class RegistryEntry {
    public final m_2 registry;
    public final String key;

    public RegistryEntry(m_2 registry, String key, ActivityResultContract<?, ?> contract) {
        this.registry = registry;
        this.key = key;
    }
}
