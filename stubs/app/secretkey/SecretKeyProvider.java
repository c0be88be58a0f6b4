// Stand-in for the native secret-key provider library (absent): supplies the AES key from the setting mapper.aes.key (Java system property) or else the environment variable MAPPER_AES_KEY.
package secretkey;

/**
 * The provider MyApplication gates on. The original loads a native library that hands out the key;
 * here the key comes from a setting that the backend stand-in reads too. With no key set, the
 * provider counts as not loaded.
 */
public class SecretKeyProvider {
    public static final String KEY_PROPERTY = "mapper.aes.key";
    public static final String KEY_ENV = "MAPPER_AES_KEY";

    /** Whether the provider is available, that is, whether a key can be had. */
    public static boolean isAvailable() {
        return key() != null;
    }

    /** The AES key, or null when neither setting holds one. */
    public static String key() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            key = System.getenv(KEY_ENV);
        }
        return key == null || key.isEmpty() ? null : key;
    }
}
