/*
 * Logs the message, adding a colon and the payload only when the payload is not null.
 */
package pellevan.saykit.core

internal object LogHelper {
    fun log(logger: Logger, tag: String, message: String, payload: String?) {
        logger.log(tag, if (payload == null) message else "$message: $payload")
    }
}
