/*
 * Result from the browser that keeps its arguments in insertion order.
 */
package pellevan.saykit.core

internal data class SayPayBrowserResult(
    val arguments: LinkedHashMap<String, Any?>
) : SayPayResult()
