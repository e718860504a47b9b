/*
 * Holds at most one ad screen record at a time, built through the mapper from its dependencies. A
 * set call succeeds only while the slot is empty, so a caller must clear before storing another
 * record; get returns the current record or null. Every method locks the same object, so the empty
 * check and store inside set cannot interleave with another set or clear.
 */
package pellevan.saypromo.manager

import java.io.File

import okhttp3.HttpUrl

import pellevan.saypromo.common.AdScreenDataMapper
import pellevan.saypromo.model.data.AdData
import pellevan.saypromo.model.data.LinkData
import pellevan.saypromo.model.data.SplashData
import pellevan.saypromo.screen.ad.AdScreenApi
import pellevan.saypromo.screen.ad.data.CreativeData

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

    fun clear()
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

/**
 * Builds the manager as an anonymous object that delegates Dependencies, which is how set reaches
 * adScreenDataMapper directly.
 */
@Suppress("FunctionName")
internal fun AdScreenDataManager(
    dependencies: AdScreenDataManager.Dependencies,
): AdScreenDataManager = object : AdScreenDataManager, AdScreenDataManager.Dependencies by dependencies {
    // Null means empty; only set fills it and only clear empties it.
    private var data: AdScreenDataManager.Data? = null

    override fun clear() = synchronized(this) {
        data = null
    }

    override fun get(): AdScreenDataManager.Data? = synchronized(this) {
        data
    }

    override fun set(
        data: AdData,
        api: AdScreenApi,
    ): Boolean = synchronized(this) {
        // Example: set returns true, a second set returns false and keeps the first record, then
        // after clear a third set returns true again.
        when {
            this.data != null -> false
            else -> {
                this.data = adScreenDataMapper.map(
                    api = api,
                    data = data,
                )
                true
            }
        }
    }

    override fun set(
        api: AdScreenApi,
        data: CreativeData,
        externalPageFile: File?,
        privacyPolicyHttpUrl: HttpUrl?,
        linkData: LinkData?,
        splashData: SplashData?,
    ): Boolean = synchronized(this) {
        when {
            this.data != null -> false
            else -> {
                this.data = adScreenDataMapper.map(
                    api = api,
                    data = data,
                    externalPageFile = externalPageFile,
                    privacyPolicyHttpUrl = privacyPolicyHttpUrl,
                    linkData = linkData,
                    splashData = splashData,
                )
                true
            }
        }
    }
}
