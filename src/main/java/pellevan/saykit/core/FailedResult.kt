/*
 * Failure result whose message may be null.
 */
package pellevan.saykit.core

internal data class FailedResult(val message: String?) : SayPayResult()
