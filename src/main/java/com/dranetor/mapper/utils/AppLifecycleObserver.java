/*
 * Runs one check at both process start and process stop. When the pending-logout flag is set, a
 * one-time ClearSessionWorker request that needs a connected network is enqueued under
 * CLEAR_SESSION_WORK. With the flag unset or absent, nothing is scheduled.
 */
package com.dranetor.mapper.utils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.dialog.ContextHelpersKt;

/**
 * Watches the whole process. A logout that LoginActivity.logoutAndExit left pending
 * (prefs_is_logout_request_pending) is handed to ClearSessionWorker, which sends it once the
 * network is there.
 */
public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * The unique work name, also used by callers that look up this job's state.
     */
    public static final String CLEAR_SESSION_WORK = "clear_session";

    public final Application application;

    public AppLifecycleObserver(Application application) {
        this.application = application;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        enqueuePendingLogout();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        enqueuePendingLogout();
    }

    private void enqueuePendingLogout() {
        if (!ContextHelpersKt.getPrefs(application).getBoolean("prefs_is_logout_request_pending", false)) return;
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ClearSessionWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // KEEP leaves any clear_session work that is still enqueued or running in place and drops
        // this request. Repeated start and stop events therefore schedule at most one logout job.
        WorkManager.getInstance(application).enqueueUniqueWork(CLEAR_SESSION_WORK, ExistingWorkPolicy.KEEP, request);
    }
}
