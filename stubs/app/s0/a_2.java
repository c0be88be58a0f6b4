// Stands in for androidx.work.Configuration as the merged app.model.WorkTask leftover (kinds 0, 2 and default, reached by no job) names; declaration only.
package s0;

public class a_2 {
}
