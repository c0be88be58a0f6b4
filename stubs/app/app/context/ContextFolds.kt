// Stands in for the fold lambda inside kotlin.coroutines.CoroutineContext.plus (internal to the stdlib), which the CombinedContext leftover names; declaration only, as no job reaches it.
package app.context

import kotlin.coroutines.CoroutineContext

object ContextFolds {
    /**
     * Throws where the stdlib fold merges contexts.
     */
    @JvmField
    val plusFold: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
        { _, _ -> throw UnsupportedOperationException("CoroutineContext.plus fold") }
}
