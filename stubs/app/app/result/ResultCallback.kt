// Stands for androidx.activity.result.ActivityResultCallback under a made-up name.
package app.result

typealias ResultCallback = androidx.activity.result.ActivityResultCallback<Any>
