package pellevan.saykit.core

/**
 * Deferred waits until an activity of the app is in front.
 */
internal enum class LinkOpenMode {
    Immediate,
    Deferred,
}
