/*
 * Defines the SDK's public entry point and its factory functions. The two public factories get a
 * service locator, from a Context or from caller-supplied Dependencies, and return the SayPromo it
 * gives back. The internal factory builds the real implementation, which forwards every
 * SayPromoDependencies member to the object it is given. When that implementation is constructed,
 * it launches two background jobs. One clears stored files and the other loads the advertising id.
 * Creating an ad checks the inputs first, then wraps a new AdController in its Empty state inside
 * a SayPromoAd.
 */
package pellevan.saypromo

import android.content.Context

import kotlinx.coroutines.launch

import pellevan.saypromo.ad.AdController
import pellevan.saypromo.ad.AdControllerState
import pellevan.saypromo.common.SdkVersion
import pellevan.saypromo.offline.SayPromoOfflineAd
import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.platform.AdvertisingClient
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SystemInfo
import pellevan.shared.util.ignoreErrorCoroutineContext
import pellevan.shared.util.trimOrNullIfBlank

public interface SayPromo {
    /**
     * Merges the Dependencies contracts of the shared components and adds the concrete instances
     * the SDK uses; create builds the default implementation from an Android Context.
     */
    public interface Dependencies :
        AdvertisingClient.Dependencies,
        AdvertisingIdManager.Dependencies,
        AppInfo.Dependencies,
        CurrentDateTime.Dependencies,
        DeviceIdManager.Dependencies,
        SettingsProperty.Dependencies,
        JsonManager.Dependencies,
        SystemInfo.Dependencies,
        TimeDiffer.Dependencies {
        public val advertisingIdManager: AdvertisingIdManager
        public val appInfo: AppInfo
        public val deviceIdManager: DeviceIdManager
        public val idGenerator: IdGenerator
        public val sharedJsonManager: JsonManager
        public val timeDiffer: TimeDiffer

        public companion object {
            @JvmStatic
            public fun create(context: Context): Dependencies {
                return DependenciesImpl(context)
            }
        }
    }

    public object Version {
        private val sdkVersion: SdkVersion = SdkVersion()

        @JvmStatic
        public val code: Int = sdkVersion.code

        @JvmStatic
        public val name: String = sdkVersion.name
    }

    public fun createAd(placeId: String): SayPromoAd

    public fun createAd(placeId: String, bidResponse: String): SayPromoAd

    public fun createOfflineAd(type: SayPromoOfflineAdType): SayPromoOfflineAd

    public fun generateToken(callback: SayPromoTokenCallback)
}

public fun SayPromo(context: Context): SayPromo {
    val serviceLocator = getSayPromoServiceLocator(context)
    return serviceLocator.getSayPromo()
}

public fun SayPromo(dependencies: SayPromo.Dependencies): SayPromo {
    val serviceLocator = getSayPromoServiceLocator(dependencies)
    return serviceLocator.getSayPromo()
}

internal fun SayPromo(dependencies: SayPromoDependencies): SayPromo {
    // Kotlin delegation forwards every SayPromoDependencies member to dependencies, so the bodies
    // below use coroutineScope, tokenLoader and the rest directly.
    return object : SayPromo, SayPromoDependencies by dependencies {
        init {
            // Each job is launched separately with ignoreErrorCoroutineContext added to the work
            // context, so construction does not wait for either job.
            coroutineScope.launch(coroutineContexts.work + ignoreErrorCoroutineContext) {
                filesManager.clearAll()
            }

            coroutineScope.launch(coroutineContexts.work + ignoreErrorCoroutineContext) {
                advertisingIdManager.getOrLoad()
            }
        }

        override fun createAd(placeId: String): SayPromoAd {
            // From here on only the trimmed id is used; when trimOrNullIfBlank returns null, the
            // call throws IllegalArgumentException before any ad is built.
            val validPlaceId = placeId.trimOrNullIfBlank()
                ?: throw IllegalArgumentException("placeId is null or blank")

            return createSayPromoAd(validPlaceId, bidResponse = null)
        }

        override fun createAd(placeId: String, bidResponse: String): SayPromoAd {
            val validPlaceId = placeId.trimOrNullIfBlank()
                ?: throw IllegalArgumentException("placeId is null or blank")

            // The bid response is checked the same way, and only after the place id has passed.
            val validBidResponse = bidResponse.trimOrNullIfBlank()
                ?: throw IllegalArgumentException("bidResponse is null or blank")

            return createSayPromoAd(validPlaceId, validBidResponse)
        }

        override fun createOfflineAd(type: SayPromoOfflineAdType): SayPromoOfflineAd {
            return SayPromoOfflineAd(createOfflineAdDependencies(), type)
        }

        override fun generateToken(callback: SayPromoTokenCallback) {
            tokenLoader.load(callback)
        }

        /**
         * Each call builds a new AdController; the one id from idGenerator.generate(20) is passed
         * as both id arguments of the Empty state.
         */
        private fun createSayPromoAd(placeId: String, bidResponse: String?): SayPromoAd {
            val adId = idGenerator.generate(20)
            val dependencies = createAdControllerDependencies()
            val adControllerState = AdControllerState.Empty(placeId, adId, adId, bidResponse)
            val adController = AdController(adControllerState, dependencies)
            return SayPromoAd(adController)
        }
    }
}
