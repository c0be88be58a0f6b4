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
                WorkContinuationImpl continuation = (WorkContinuationImpl) target;
                // The cycle check runs before any database work, so a cyclic continuation throws
                // without writing anything.
                if (continuation.hasCycles()) {
                    throw new IllegalStateException("WorkContinuation has cycles (" + continuation + ")");
                }
                WorkManagerImpl workManagerImpl = continuation.getWorkManagerImpl();
                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                Configuration configuration = workManagerImpl.getConfiguration();

                boolean needsScheduling = false;
                workDatabase.beginTransaction();
                // endTransaction() sits in finally, so it always follows beginTransaction().
                // setTransactionSuccessful() is reached only when both calls in the try return
                // normally.
                try {
                    EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(workDatabase, configuration, continuation);
                    needsScheduling = EnqueueRunnableInternals.processContinuation(continuation);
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

                int sdk = Build.VERSION.SDK_INT;

                // Cancel every job already registered with the system scheduler.
                if (sdk >= 23) {
                    Context context = workManagerImpl.getApplicationContext();
                    // On API 34 and later, cancelAll() on the work-manager JobScheduler runs before
                    // the per-id loop.
                    if (sdk >= 34) {
                        JobSchedulerExt.getWmJobScheduler(context).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList<JobInfo> pendingJobs = SystemJobSchedulerInternals.getPendingJobs(context, jobScheduler);
                    // A null or empty list skips the loop.
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        for (JobInfo info : pendingJobs) {
                            SystemJobSchedulerInternals.cancelJobById(jobScheduler, info.getId());
                        }
                    }
                }

                WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
                WorkSpecDaoState workSpecDao = WorkSpecDaoState.of(workDatabase.workSpecDao());
                WorkDatabase daoDatabase = workSpecDao.database;
                daoDatabase.assertNotMainThread();
                SharedSQLiteStatement sharedStatement = workSpecDao.resetScheduledStateStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // statement is released in the outer finally, even if the transaction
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
                    sharedStatement.release(statement);
                }
                Schedulers.schedule(workManagerImpl.getConfiguration(), workDatabase, workManagerImpl.getSchedulers());
                return Unit.INSTANCE;
            }
        }
    }
}
