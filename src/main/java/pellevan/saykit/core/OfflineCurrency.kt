/*
 * Currency kinds; key is the entry looked up in UserSession balances.
 */
package pellevan.saykit.core

internal enum class OfflineCurrency(val key: String) {
    Soft("soft"),
    Hard("hard"),
}
