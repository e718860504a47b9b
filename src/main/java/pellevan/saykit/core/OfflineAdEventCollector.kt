/*
 * Turns events from an offline ad into the session's ad lifecycle events, and each of these
 * carries the session's current duration. Displayed, click and action events return early and
 * leave the ad in place. Hidden, error and destroyed events emit AdClosedEvent and then fall
 * through to the cleanup. The cleanup cancels the session's observe job and clears its ad
 * references. Error and destroyed events log and track analytics first. With the Pause popup type,
 * an action pauses the ad, counts the popup, tracks it and starts the offline cost update in the
 * background.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import pellevan.saypromo.SayPromoOfflineAd

internal class OfflineAdEventCollector(
    private val session: OfflineAdSession,
    private val popupType: OfflinePopupType
) : FlowCollector<SayPromoOfflineAd.Event> {
    override suspend fun emit(event: SayPromoOfflineAd.Event) {
        when (event) {
            is SayPromoOfflineAd.Event.Displayed -> {
                session.flow.emit(AdShownEvent(session.metadata, null, session.getCurrentDuration().value))
                return
            }
            is SayPromoOfflineAd.Event.Click -> {
                session.flow.emit(AdClickedEvent(session.metadata.click, session.getCurrentDuration().value))
                return
            }
            is SayPromoOfflineAd.Event.Action -> {
                when (popupType) {
                    // A Default popup does nothing here, and the return below still skips the
                    // cleanup.
                    OfflinePopupType.Default -> {}
                    OfflinePopupType.Pause -> {
                        session.offlineAd?.pause()
                        // The count goes up before tracking, so the reported repeat count includes
                        // this popup.
                        session.popupShownCount++
                        session.analytics().track(
                            "sk_offline_pop_up_shown",
                            popupRepeatCount = session.popupShownCount,
                            popupType = popupType.analyticsValue
                        )
                        // The cost is read when the action arrives. The update runs in the session
                        // scope, so emit returns without waiting for it.
                        val offlineCost = RemoteConfigHolder.current.ads_settings.offlineCost
                        session.scope().launch {
                            OfflineCostUpdate(session, offlineCost).invoke()
                        }
                    }
                }
                return
            }
            is SayPromoOfflineAd.Event.Hidden ->
                session.flow.emit(AdClosedEvent(session.metadata, session.getCurrentDuration().value))
            is SayPromoOfflineAd.Event.Error -> {
                session.logger().logException("[AdOfflineManager][showAd]", event.throwable)
                session.analytics().track(
                    "sk_exception",
                    action = "[AdOfflineManager][showAd]",
                    description = event.throwable.message
                )
                session.flow.emit(AdClosedEvent(session.metadata, session.getCurrentDuration().value))
            }
            is SayPromoOfflineAd.Event.Destroyed -> {
                session.logger().logError("[AdOfflineManager][showAd] destroyed")
                session.analytics().track(
                    "sk_error",
                    action = "[AdOfflineManager][showAd] destroyed"
                )
                session.flow.emit(AdClosedEvent(session.metadata, session.getCurrentDuration().value))
            }
        }

        // The ad is gone: stop its job and drop the references.
        session.observeJob?.cancel()
        // cancel does not suspend, so both assignments run right after it and leave observeJob and
        // offlineAd null.
        session.observeJob = null
        session.offlineAd = null
    }
}
