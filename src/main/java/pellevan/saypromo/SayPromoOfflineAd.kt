/*
 * Public contract for an offline ad. It is shown in an activity, can be hidden, paused or resumed,
 * and reports its lifecycle as a flow. Only Error carries data; the other events are singletons.
 */
package pellevan.saypromo

import android.app.Activity

import kotlinx.coroutines.flow.Flow

public interface SayPromoOfflineAd {
    public val events: Flow<Event>

    public fun show(activity: Activity)
    public fun hide()
    public fun pause()
    public fun resume()

    public sealed interface Event {
        public data object Displayed : Event
        public data object Click : Event
        public data object Action : Event
        public data object Hidden : Event
        public data object Destroyed : Event
        public data class Error(val throwable: Throwable) : Event
    }
}
