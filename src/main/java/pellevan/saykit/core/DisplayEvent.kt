package pellevan.saykit.core

/**
 * An event of an ad on screen.
 */
internal interface DisplayEvent : Event
