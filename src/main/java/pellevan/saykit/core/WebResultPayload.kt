package pellevan.saykit.core

/**
 * What the purchase page hands to Android.onPurchaseResult, as JSON.
 */
internal class WebResultPayload(val result: String?, val message: String?, val url: String?)
