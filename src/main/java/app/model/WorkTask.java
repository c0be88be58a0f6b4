package app.model;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.EnqueueUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.MergedLambda;

import work.EnqueueRunnableInternals;
import work.JobSchedulerExt;
import work.SystemJobSchedulerInternals;
import work.WorkSpecDaoState;

/// Runs one of several actions on {@code target}, chosen by {@code kind}.
@SuppressWarnings("rawtypes")
public final class WorkTask implements Function0 {
    public final int kind;
    public final Object target;

    public WorkTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 need target to be a MergedLambda and an Activity, kind 2 needs a
        // WorkContinuationImpl, and any other kind needs a WorkManagerImpl, or the cast fails.
        switch (kind) {
            case 0: {
                return MergedLambda.run((MergedLambda) target);
            }
            case 1: {
                Activity activity = (Activity) target;
                activity.finishAffinity();
                return Unit.INSTANCE;
            }
            case 2: {
                WorkContinuationImpl dte = (WorkContinuationImpl) target;
                String TAG = EnqueueRunnableInternals.TAG;
                // The cycle check runs before any database work, so a cyclic continuation throws
                // without writing anything.
                if (dte.hasCycles()) {
                    throw new IllegalStateException("WorkContinuation has cycles (" + dte + ")");
                }
                WorkManagerImpl workManagerImpl = dte.getWorkManagerImpl();
                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                Configuration configuration = workManagerImpl.getConfiguration();

                boolean needsScheduling = false;
                workDatabase.beginTransaction();
                // endTransaction() sits in finally, so it always follows beginTransaction().
                // setTransactionSuccessful() is reached only when both calls in the try return normally.
                try {
                    EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(workDatabase, configuration, dte);
                    needsScheduling = EnqueueRunnableInternals.processContinuation(dte);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }

                // Scheduling runs after endTransaction(), outside the try, and only when
                // processContinuation returned true.
                if (needsScheduling) {
                    Schedulers.schedule(configuration, workDatabase, workManagerImpl.getSchedulers());
                }
                return Unit.INSTANCE;
            }
            default: {
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) target;

                int i = Build.VERSION.SDK_INT;

                // Cancel every job already registered with the system scheduler.
                if (i >= 23) {
                    String TAG = SystemJobSchedulerInternals.TAG;
                    Context context = workManagerImpl.getApplicationContext();
                    // On API 34 and later, cancelAll() on the work-manager JobScheduler runs before
                    // the per-id loop.
                    if (i >= 34) {
                        JobSchedulerExt.getWmJobScheduler(context).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList list = SystemJobSchedulerInternals.getPendingJobs(context, jobScheduler);
                    // A null or empty list skips the loop.
                    if (list != null && !list.isEmpty()) {
                        for (JobInfo info : (ArrayList<JobInfo>) list) {
                            SystemJobSchedulerInternals.cancelJobById(jobScheduler, info.getId());
                        }
                    }
                }

                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                WorkSpecDaoState workSpecDao = (WorkSpecDaoState) workDatabase.workSpecDao();
                WorkDatabase daoDatabase = workSpecDao.database;
                daoDatabase.assertNotMainThread();
                SharedSQLiteStatement pool = workSpecDao.resetScheduledStateStatement;
                SupportSQLiteStatement statement = pool.acquire();
                // statement goes back to pool in the outer finally, even if the transaction
                // throws.
                try {
                    daoDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        daoDatabase.setTransactionSuccessful();
                    } finally {
                        daoDatabase.endTransaction();
                    }
                } finally {
                    pool.release(statement);
                }
                Schedulers.schedule(workManagerImpl.getConfiguration(), workDatabase, workManagerImpl.getSchedulers());
                return Unit.INSTANCE;
            }
        }
    }
}
