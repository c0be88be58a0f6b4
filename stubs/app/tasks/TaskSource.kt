// Stands in for the TaskCompletionSource that a Google Play services RemoteCall completes, under a made-up name.
package tasks

import com.google.android.gms.tasks.TaskCompletionSource

interface TaskSource {
    val task: TaskCompletionSource<Any?>
}
