// Stands in for androidx.room.SharedSQLiteStatement as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package g0;

/** a acquire, d release. */
public abstract class t_2 {
    public abstract l0.j_2 a();

    public abstract void d(l0.j_2 statement);
}
