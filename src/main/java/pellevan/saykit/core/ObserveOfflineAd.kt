package pellevan.saykit.core

import pellevan.saypromo.SayPromoOfflineAd

/**
 * Collects the ad's events until it ends; a Purchase ad's action is the pause popup.
 */
internal suspend fun observeOfflineAd(ad: SayPromoOfflineAd, session: OfflineAdSession, mode: OfflineAdMode) {
    val popupType = when (mode) {
        OfflineAdMode.Default -> OfflinePopupType.Default
        OfflineAdMode.Purchase -> OfflinePopupType.Pause
    }
    ad.events.collect(OfflineAdEventCollector(session, popupType))
}
