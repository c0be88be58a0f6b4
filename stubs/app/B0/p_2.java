// Stands in for androidx.work.impl.model.WorkSpecDao_Impl's private state as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package B0;

/** a_3 its database, l the resetScheduledState statement. */
public class p_2 {
    public androidx.work.impl.WorkDatabase a_3;
    public androidx.room.SharedSQLiteStatement l;
}
