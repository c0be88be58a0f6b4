// Stands in for a logger fan-out registry (Timber's Forest style) that the minifier merged under a made-up name; it hands on to the trees planted in Timber.
package logging

import timber.log.Timber

object LoggerRegistry {
    val loggers: List<Timber.Tree>
        get() = Timber.forest()
}
