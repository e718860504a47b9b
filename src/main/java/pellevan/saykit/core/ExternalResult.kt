/*
 * Result carrying a url that PurchaseStateCollector opens outside the purchase screen.
 */
package pellevan.saykit.core

internal data class ExternalResult(val url: String) : SayPayResult()
