/*
 * Starts the app process. It records the Application as a static instance, attaches process and
 * activity lifecycle observers, and then loads the AES key from the secret key provider, ending
 * the process if that provider is not available.
 */
package com.dranetor.mapper;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.dialog.ContextHelpersKt;

import com.dranetor.mapper.utils.AppLifecycleObserver;

import app.lifecycle.LoginLifecycleCallbacks;

import secretkey.SecretKeyProvider;

public final class MyApplication extends Application {

    public static String cachedLabel;
    public static String cachedValue;
    public static MyApplication instance;
    /** The AES key of app.lifecycle.AesCipher, from the secret key provider. */
    public static String aesKey;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first; it stays null until onCreate runs and is never cleared.
        instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
        registerActivityLifecycleCallbacks(new LoginLifecycleCallbacks());

        /* Quit when the secret key provider library is not available */
        if (!SecretKeyProvider.isAvailable()) {
            ContextHelpersKt.logWarning(this, "Secret key provider library failed to load");
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        // Assigned last, so aesKey is null until onCreate finishes, and it is never set in a run
        // that exits above.
        aesKey = SecretKeyProvider.key();
    }
}
