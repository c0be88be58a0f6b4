// Stands in for androidx.work.impl.WorkManagerImpl as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package t0;

/** a the context, b the configuration, c the database, e the schedulers. */
public class q_2 {
    public android.content.Context a;
    public s0.a_2 b;
    public WorkDatabase c;
    public java.util.List<?> e;
}
