/*
 * Adapts a collector of PreBiddingResult to accept PreBiddingEvent values, forwarding each event's
 * result unchanged.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

internal class PreBiddingSession(
    private val downstream: FlowCollector<PreBiddingResult>
) : FlowCollector<PreBiddingEvent> {

    override suspend fun emit(value: PreBiddingEvent) {
        downstream.emit(value.result)
    }
}
