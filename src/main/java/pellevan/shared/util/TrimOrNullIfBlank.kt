/*
 * Trims the string; null and blank input such as "  " both give null.
 */
package pellevan.shared.util

public fun String?.trimOrNullIfBlank(): String? = this?.trim()?.ifEmpty { null }
