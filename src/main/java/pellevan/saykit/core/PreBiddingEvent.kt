/*
 * Event that wraps one pre-bidding result.
 */
package pellevan.saykit.core

internal class PreBiddingEvent(val result: PreBiddingResult) : Event
