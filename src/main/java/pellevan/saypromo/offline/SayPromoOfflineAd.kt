/*
 * Hides SayPromoOfflineAdImpl behind OfflineAd, passing the chosen type through as offlineAdType.
 */
package pellevan.saypromo.offline

import pellevan.saypromo.SayPromoOfflineAdType

internal fun SayPromoOfflineAd(
    dependencies: OfflineAd.Dependencies,
    type: SayPromoOfflineAdType,
): OfflineAd = SayPromoOfflineAdImpl(
    dependencies = dependencies,
    offlineAdType = type,
)
