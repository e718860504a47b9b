package pellevan.saypromo.manager

import java.io.File

import okhttp3.HttpUrl

import pellevan.saypromo.common.AdScreenDataMapper
import pellevan.saypromo.model.data.AdData
import pellevan.saypromo.model.data.LinkData
import pellevan.saypromo.model.data.SplashData
import pellevan.saypromo.screen.ad.AdScreenApi
import pellevan.saypromo.screen.ad.data.CreativeData

/**
 * Holds at most one Data record for the ad screen at a time.
 */
internal interface AdScreenDataManager {
    interface Data {
        val adScreenApi: AdScreenApi
        val creativeData: CreativeData
        val externalPageFile: File?
        val privacyPolicyHttpUrl: HttpUrl?
        val linkData: LinkData?
        val splashData: SplashData?
    }

    interface Dependencies {
        val adScreenDataMapper: AdScreenDataMapper
    }

    /**
     * Empties the slot so that a later set can succeed.
     */
    fun clear()
    /**
     * Returns null when nothing has been set, or after clear.
     */
    fun get(): Data?
    fun set(
        data: AdData,
        api: AdScreenApi,
    ): Boolean

    fun set(
        api: AdScreenApi,
        data: CreativeData,
        externalPageFile: File?,
        privacyPolicyHttpUrl: HttpUrl?,
        linkData: LinkData?,
        splashData: SplashData?,
    ): Boolean
}
