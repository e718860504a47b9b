package pellevan.saypromo

import android.content.Context

import kotlin.jvm.JvmStatic

import pellevan.saypromo.common.SdkVersion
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

public interface SayPromo {
    /**
     * Combines the dependency interfaces of the shared components, so one object can serve all of
     * them; create builds the default set from a Context.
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
        /**
         * Code and name are read once, when Version is first loaded, from a single SdkVersion
         * instance.
         */
        private val sdkVersion: SdkVersion = SdkVersion()

        @JvmStatic
        public val code: Int = sdkVersion.code

        @JvmStatic
        public val name: String = sdkVersion.name
    }

    public fun createAd(placeId: String): SayPromoAd

    /**
     * In the implementation built by SayPromo(...), a blank placeId or bidResponse throws
     * IllegalArgumentException instead of returning an ad.
     */
    public fun createAd(placeId: String, bidResponse: String): SayPromoAd

    public fun createOfflineAd(type: SayPromoOfflineAdType): SayPromoOfflineAd

    public fun generateToken(callback: SayPromoTokenCallback)
}
