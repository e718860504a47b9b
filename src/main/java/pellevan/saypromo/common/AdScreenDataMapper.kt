/*
 * Declares the two conversions that build the ad screen's data record: one from a whole AdData
 * plus its screen callbacks, the other from a creative already in screen form plus its optional
 * extras.
 */
package pellevan.saypromo.common

import java.io.File

import okhttp3.HttpUrl

import pellevan.saypromo.manager.AdScreenDataManager
import pellevan.saypromo.model.data.AdData
import pellevan.saypromo.model.data.LinkData
import pellevan.saypromo.model.data.SplashData
import pellevan.saypromo.screen.ad.AdScreenApi
import pellevan.saypromo.screen.ad.data.CreativeData

internal interface AdScreenDataMapper {
    fun map(
        data: AdData,
        api: AdScreenApi,
    ): AdScreenDataManager.Data

    fun map(
        api: AdScreenApi,
        data: CreativeData,
        externalPageFile: File?,
        privacyPolicyHttpUrl: HttpUrl?,
        linkData: LinkData?,
        splashData: SplashData?,
    ): AdScreenDataManager.Data
}
