/*
 * The internal contract that the SayPromo implementation delegates to: shared services, the scope
 * and contexts its jobs run on, and factories for per-ad dependency bundles.
 */
package pellevan.saypromo

import kotlinx.coroutines.CoroutineScope

import pellevan.saypromo.ad.AdController
import pellevan.saypromo.common.CoroutineContexts
import pellevan.saypromo.common.TokenLoader
import pellevan.saypromo.manager.FilesManager
import pellevan.saypromo.offline.OfflineAd
import pellevan.shared.common.IdGenerator
import pellevan.shared.manager.AdvertisingIdManager

internal interface SayPromoDependencies {
    val advertisingIdManager: AdvertisingIdManager
    val coroutineContexts: CoroutineContexts
    val coroutineScope: CoroutineScope
    val filesManager: FilesManager
    val idGenerator: IdGenerator
    val tokenLoader: TokenLoader

    /**
     * The SayPromo implementation calls these once for each ad or offline ad it creates, not once
     * per SDK instance.
     */
    fun createAdControllerDependencies(): AdController.Dependencies
    fun createOfflineAdDependencies(): OfflineAd.Dependencies
}
