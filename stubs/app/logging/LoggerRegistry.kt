// Stands in for a logger fan-out registry (Timber's Forest style) that the minifier merged under a made-up name; no logger is registered.
package logging

object LoggerRegistry {
    @JvmField
    val loggers: List<Any> = emptyList()
}
