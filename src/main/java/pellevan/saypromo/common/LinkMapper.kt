package pellevan.saypromo.common

import android.webkit.URLUtil

import pellevan.saypromo.model.data.LinkData

/**
 * A store id opens the store, with the result or click url (or the store's web page) as fallback;
 * an immersive ad, or one with no store, opens its result url in a browser.
 */
internal class LinkMapper {
    fun map(
        isImmersive: Boolean,
        trackClickUrl: String?,
        resultUrl: String?,
        amazonStoreId: String?,
        storeId: String?,
    ): LinkData? {
        val browserUrl = resultUrl ?: trackClickUrl
        if (isImmersive && browserUrl != null) return LinkData.Browser(browserUrl)
        return when {
            amazonStoreId != null -> LinkData.Store(
                mainUrl = "amzn://apps/android?p=$amazonStoreId",
                fallbackUrl = browserUrl ?: "https://www.amazon.com/gp/mas/dl/android?p=$amazonStoreId",
            )
            storeId != null && URLUtil.isNetworkUrl(storeId) -> LinkData.Store(storeId, browserUrl ?: storeId)
            storeId != null -> LinkData.Store(
                mainUrl = "market://details?id=$storeId",
                fallbackUrl = browserUrl ?: "https://play.google.com/store/apps/details?id=$storeId",
            )
            browserUrl != null -> LinkData.Browser(browserUrl)
            else -> null
        }
    }
}
