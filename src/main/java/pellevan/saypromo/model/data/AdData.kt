package pellevan.saypromo.model.data

import okhttp3.HttpUrl

/**
 * A loaded ad, as AdScreenDataMapperImpl reads it.
 */
internal class AdData(
    val creativeData: CreativeData,
    val externalPageData: ExternalPageData?,
    val privacyPolicyHttpUrl: HttpUrl?,
    val linkData: LinkData?,
    val splashData: SplashData?,
)
