/*
 * Error result with an optional throwable and message, both null by default.
 */
package pellevan.saykit.core

internal data class ExceptionResult(
    val throwable: Throwable? = null,
    val message: String? = null,
) : SayPayResult()
