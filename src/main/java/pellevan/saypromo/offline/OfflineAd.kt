/*
 * Joins the screen callbacks with the public offline ad API, lists the manager and link mapper an
 * implementation needs, and lets a screen controller be attached.
 */
package pellevan.saypromo.offline

import pellevan.saypromo.SayPromoOfflineAd
import pellevan.saypromo.common.LinkMapper
import pellevan.saypromo.manager.AdScreenDataManager
import pellevan.saypromo.screen.ad.AdScreenApi

internal interface OfflineAd : AdScreenApi, SayPromoOfflineAd {
    interface Dependencies {
        val adScreenDataManager: AdScreenDataManager
        val linkMapper: LinkMapper
    }

    fun setActivityController(activityController: OfflineAdActivityController)
}
