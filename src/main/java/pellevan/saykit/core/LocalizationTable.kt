/*
 * Wraps a map from key to text and returns that same map.
 */
package pellevan.saykit.core

internal class LocalizationTable(private val strings: Map<String, String>) {
    fun strings(): Map<String, String> = strings
}
