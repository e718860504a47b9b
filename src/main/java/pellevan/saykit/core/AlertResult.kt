/*
 * The button pressed in an AlertPresenter dialog, positive or negative.
 */
package pellevan.saykit.core

internal enum class AlertResult {
    Positive,
    Negative,
}
