// Stands in for kotlin.ResultKt.createFailure (internal to the stdlib) under a made-up name.
package failures

object Failures {
    @JvmStatic
    fun create(error: Throwable): Any = Result.failure<Any?>(error)
}
