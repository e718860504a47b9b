/*
 * Looks up display text by key and always returns a non-null string.
 */
package pellevan.saykit.core

internal interface Localization {
    fun getString(key: String): String
}
