package app.lifecycle;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;

import app.dialog.ContextHelpersKt;
import app.jobs.JobRunnable;
import app.model.LatLng;
import app.network.MultipartBody;
import app.ui.actions.CaptureStudentPhotoListener;

import P2.i_2;

import X2.p_2;

import h3.P_2;
import h3.q_2;
import h3.s_2;
import h3.u_2;

import s.h_2;
import s.j_2;

import s0.k_2;

public final class LocationFetcher implements z1.a_2, j_2 {
    public final Object owner;
    public final Object context;
    public final L2.a_2 listener;

    public LocationFetcher(i_2 coroutineScope, s_2 coroutineExecutor, p_2 continuation) {
        this.owner = coroutineScope;
        this.context = coroutineExecutor;
        this.listener = (R2.g) continuation;
    }

    @Override
    public Object a(s.i_2 request) {
        P_2 job = (P_2) ((i_2) this.owner).w(q_2.c);
        JobRunnable jobRunnable = new JobRunnable(17, job);
        h_2 cancellation = request.c;
        if (cancellation != null) {
            cancellation.a(jobRunnable, k_2.INSTANCE);
        }
        m3.c_2 scope = u_2.a((i_2) this.owner);
        s0.p_2 block = new s0.p_2((p_2) (R2.g) this.listener, request, null);
        return u_2.n(scope, null, (s_2) this.context, block, 1);
    }

    @Override
    public void c(z1.i_2 task) {
        ((Dialog) this.owner).dismiss();
        if (task.e()) {
            Location value = (Location) task.d();
            if (value != null) {
                LatLng loc = new LatLng(value.getLatitude(), value.getLongitude());
                if (loc.isValid()) {
                    ((CaptureStudentPhotoListener) this.listener).onLocation(value);
                } else {
                    ContextHelpersKt.showToast((Context) ((MultipartBody) this.context).context, "Fetched Location is Invalid.");
                }
            } else {
                ContextHelpersKt.showToast((Context) ((MultipartBody) this.context).context, "Unable to Fetch Location. Please Turn On GPS.");
            }
            return;
        }
        Exception e = task.c();
        if (e != null) {
            StringBuilder errorStr = new StringBuilder();
            errorStr.append("Location Exception: " + e);
            ContextHelpersKt.showToast((Context) ((MultipartBody) this.context).context, errorStr.toString());
            ContextHelpersKt.logWarning((Context) ((MultipartBody) this.context).context, "Current location result: " + errorStr);
        }
    }

    public LocationFetcher(Dialog dialog, MultipartBody multipartBody, CaptureStudentPhotoListener captureStudentPhotoListener) {
        this.owner = dialog;
        this.context = multipartBody;
        this.listener = captureStudentPhotoListener;
    }
}
