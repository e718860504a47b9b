/*
 * Popup kinds, each with the lowercase text used for analytics.
 */
package pellevan.saykit.core

internal enum class OfflinePopupType(val analyticsValue: String) {
    Default("default"),
    Pause("pause"),
}
