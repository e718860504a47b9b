/*
 * The single pending result among SayPayResult outcomes, as a data object.
 */
package pellevan.saykit.core

internal data object PendingResult : SayPayResult()
