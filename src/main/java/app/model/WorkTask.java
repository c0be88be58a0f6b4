package app.model;

import B0.p_2;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import t0.WorkDatabase;

import g0.t_2;

import java.util.ArrayList;
import java.util.HashSet;

import l0.j_2;

import s0.a_2;

import t0.i_2;
import t0.n_2;
import t0.q_2;

/// Runs one of several actions on {@code target}, chosen by {@code kind}.
public final class WorkTask implements X2.a_2 {
    public final int kind;
    public final Object target;

    public WorkTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a() {
        // Kinds 0 and 1 need target to be a Z0.e_2 and an Activity, kind 2 needs an n_2, and any
        // other kind needs a q_2, or the cast fails.
        switch (kind) {
            case 0: {
                return Z0.e_2.a((Z0.e_2) target);
            }
            case 1: {
                Activity activity = (Activity) target;
                activity.finishAffinity();
                return L2.j_2.a;
            }
            case 2: {
                n_2 dte = (n_2) target;
                String TAG = C0.e_2.a;
                // The cycle check runs before any database work, so a cyclic continuation throws
                // without writing anything.
                if (n_2.a0(dte, new HashSet<>())) {
                    throw new IllegalStateException("WorkContinuation has cycles (" + dte + ")");
                }
                q_2 workManagerImpl = dte.a;
                WorkDatabase workDatabase = workManagerImpl.c;
                a_2 configuration = workManagerImpl.b;

                boolean needsScheduling = false;
                workDatabase.c();
                // k() sits in finally, so it always follows c(). p() is reached only when both
                // calls in the try return normally.
                try {
                    q1.a_2.g(workDatabase, configuration, dte);
                    needsScheduling = C0.e_2.a(dte);
                    workDatabase.p();
                } finally {
                    workDatabase.k();
                }

                // Scheduling runs after k(), outside the try, and only when C0.e_2.a(dte) returned
                // true.
                if (needsScheduling) {
                    i_2.b(configuration, workDatabase, workManagerImpl.e);
                }
                return L2.j_2.a;
            }
            default: {
                q_2 workManagerImpl = (q_2) target;

                int i = Build.VERSION.SDK_INT;

                // Cancel every job already registered with the system scheduler.
                if (i >= 23) {
                    String TAG = w0.e_2.g;
                    Context context = workManagerImpl.a;
                    // On API 34 and later, cancelAll() on w0.b_2.b(context) runs before the per-id
                    // loop.
                    if (i >= 34) {
                        w0.b_2.b(context).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList list = w0.e_2.f(context, jobScheduler);
                    // A null or empty list skips the loop.
                    if (list != null && !list.isEmpty()) {
                        for (JobInfo info : (ArrayList<JobInfo>) list) {
                            w0.e_2.a(jobScheduler, info.getId());
                        }
                    }
                }

                WorkDatabase workDatabase = workManagerImpl.c;
                p_2 workSpecDao = workDatabase.u();
                WorkDatabase daoDatabase = workSpecDao.a_3;
                daoDatabase.b();
                t_2 pool = workSpecDao.l;
                j_2 statement = pool.a();
                // statement goes back to pool in the outer finally, even if the transaction
                // throws.
                try {
                    daoDatabase.c();
                    try {
                        statement.a();
                        daoDatabase.p();
                    } finally {
                        daoDatabase.k();
                    }
                } finally {
                    pool.d(statement);
                }
                i_2.b(workManagerImpl.b, workDatabase, workManagerImpl.e);
                return L2.j_2.a;
            }
        }
    }
}
