// Stands in for androidx.work.impl.model.WorkSpecDao_Impl's private state as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package work;

import androidx.work.impl.model.WorkSpecDao;

public class WorkSpecDaoState {
    public androidx.work.impl.WorkDatabase database;
    public androidx.room.SharedSQLiteStatement resetScheduledStateStatement;

    /** The private state behind a generated WorkSpecDao, which the library does not expose. */
    public static WorkSpecDaoState of(WorkSpecDao dao) {
        throw new UnsupportedOperationException("WorkSpecDao_Impl state");
    }
}
