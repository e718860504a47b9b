/*
 * Reports a throwable by logging it, with its stack trace, through Logger.
 */
package pellevan.saykit.core

internal class CrashReporter(private val logger: Logger) {
    fun report(throwable: Throwable) {
        logger.logException("[CrashReporter][report]", throwable)
    }
}
