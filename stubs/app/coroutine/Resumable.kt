// Stands in for kotlin.coroutines.Continuation.resumeWith under a made-up name.
package coroutine

interface Resumable {
    fun resume(value: Any?)
}
