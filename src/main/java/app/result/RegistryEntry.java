package app.result;

import androidx.activity.m_2;

/**
 * Ties a registry to the key an entry was registered under.
 */
public final class RegistryEntry extends B0.f_2 {
    public final m_2 registry;
    public final String key;

    public RegistryEntry(m_2 registry, String key, a2.b_2 contract) {
        this.registry = registry;
        this.key = key;
    }
}
