/*
 * Receives events; onEvent suspends, so handling an event may wait.
 */
package pellevan.saykit.core

internal interface EventSink {
    suspend fun onEvent(event: Event)
}
