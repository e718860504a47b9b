/*
 * When called, the instance passes each event on to the sink.
 */
package pellevan.saykit.core

internal class EventForwarder(
    private val sink: EventSink
) {
    suspend operator fun invoke(event: Event) {
        sink.onEvent(event)
    }
}
