/*
 * Root marker type for everything passed to EventSink.onEvent.
 */
package pellevan.saykit.core

internal interface Event
