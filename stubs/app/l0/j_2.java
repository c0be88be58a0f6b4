// Stands in for androidx.sqlite.db.SupportSQLiteStatement as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package l0;

/** a executeUpdateDelete. */
public interface j_2 {
    int a();
}
