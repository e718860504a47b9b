/*
 * Carries an ad response as plain values: the tracking URLs and result URL are required strings,
 * while the creative, external page, splash, store ids and privacy policy may be absent.
 */
package pellevan.saypromo.model.dto

internal class AdDto(
    val requestId: String?,
    val hasCatalog: Boolean,
    val isDebug: Boolean,
    val creativeDto: CreativeDto?,
    val trackClickUrl: String,
    val trackCloseUrl: String,
    val trackErrorUrl: String,
    val trackEventUrl: String,
    val trackImpressionUrl: String,
    val trackLoadUrl: String,
    val externalPageDto: ExternalPageDto?,
    val splashDto: SplashDto?,
    val amazonStoreId: String?,
    val resultUrl: String,
    val storeId: String?,
    val catalogParams: String?,
    val privacyPolicy: String?,
)
