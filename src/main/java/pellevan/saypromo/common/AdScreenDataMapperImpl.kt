/*
 * Builds AdScreenDataManager.Data records for the ad screen. The AdData overload converts the
 * model creative into the screen's CreativeData through the private overloads, turning each video
 * and web file into a storage source. The second public overload copies already-converted values
 * straight through. Both end in the private Data holder, which only stores the six values.
 */
package pellevan.saypromo.common

import java.io.File

import okhttp3.HttpUrl

import pellevan.saypromo.manager.AdScreenDataManager
import pellevan.saypromo.model.data.AdData
import pellevan.saypromo.model.data.LinkData
import pellevan.saypromo.model.data.SplashData
import pellevan.saypromo.screen.ad.AdScreenApi
import pellevan.saypromo.screen.ad.data.ContentData
import pellevan.saypromo.screen.ad.data.CreativeData
import pellevan.saypromo.screen.ad.data.FileSourceData

internal class AdScreenDataMapperImpl : AdScreenDataMapper {

    /**
     * Only the creative is converted; the privacy URL, link and splash values are passed on as
     * they are, and a missing external page gives a null file.
     */
    override fun map(
        data: AdData,
        api: AdScreenApi,
    ): AdScreenDataManager.Data {
        return Data(
            adScreenApi = api,
            creativeData = map(data.creativeData),
            externalPageFile = data.externalPageData?.file,
            privacyPolicyHttpUrl = data.privacyPolicyHttpUrl,
            linkData = data.linkData,
            splashData = data.splashData,
        )
    }

    /**
     * No conversion happens here, so a creative built with asset sources keeps them.
     */
    override fun map(
        api: AdScreenApi,
        data: CreativeData,
        externalPageFile: File?,
        privacyPolicyHttpUrl: HttpUrl?,
        linkData: LinkData?,
        splashData: SplashData?,
    ): AdScreenDataManager.Data {
        return Data(
            adScreenApi = api,
            creativeData = data,
            externalPageFile = externalPageFile,
            privacyPolicyHttpUrl = privacyPolicyHttpUrl,
            linkData = linkData,
            splashData = splashData,
        )
    }

    /**
     * The when has no else branch, so these three cases cover every model creative; Both converts
     * its video and web parts separately and keeps them paired.
     */
    private fun map(
        data: pellevan.saypromo.model.data.CreativeData,
    ): CreativeData = when(data) {
        is pellevan.saypromo.model.data.CreativeData.Both -> CreativeData.Both(
            video = data.video.let(::map),
            web = data.web.let(::map),
        )
        is pellevan.saypromo.model.data.CreativeData.Video -> CreativeData.Video(
            video = data.video.let(::map),
        )
        is pellevan.saypromo.model.data.CreativeData.Web -> CreativeData.Web(
            web = data.web.let(::map),
        )
    }

    /**
     * Fields named with a Data suffix in the model (videoSizeData, logoPositionData,
     * storeBannerData) map to the screen's shorter names, and the file becomes
     * FileSourceData.Storage.
     */
    private fun map(
        video: pellevan.saypromo.model.data.ContentData.Video,
    ) = ContentData.Video(
        showProgressBar = video.showProgressBar,
        close = video.close,
        clickableAfter = video.clickableAfter,
        file = video.file.let(FileSourceData::Storage),
        videoClickData = video.videoClickData,
        endedBehaviour = video.endedBehaviour,
        videoSize = video.videoSizeData,
        logoPosition = video.logoPositionData,
        storeBanner = video.storeBannerData,
        timer = video.timer,
    )

    /**
     * Same pattern as the video conversion, but the screen's web content takes no progress bar,
     * click, ended or size values.
     */
    private fun map(
        web: pellevan.saypromo.model.data.ContentData.Web,
    ) = ContentData.Web(
        close = web.close,
        file = web.file.let(FileSourceData::Storage),
        logoPosition = web.logoPositionData,
        storeBanner = web.storeBannerData,
        timer = web.timer,
    )

    private class Data(
        override val adScreenApi: AdScreenApi,
        override val creativeData: CreativeData,
        override val externalPageFile: File?,
        override val privacyPolicyHttpUrl: HttpUrl?,
        override val linkData: LinkData?,
        override val splashData: SplashData?,
    ) : AdScreenDataManager.Data
}
