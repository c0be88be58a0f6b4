// Stands in for androidx.work.impl.WorkDatabase as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package t0;

/** b assertNotMainThread, c beginTransaction, p setTransactionSuccessful, k endTransaction, u workSpecDao. */
public abstract class WorkDatabase {
    public abstract void b();

    public abstract void c();

    public abstract void p();

    public abstract void k();

    public abstract B0.p_2 u();
}
