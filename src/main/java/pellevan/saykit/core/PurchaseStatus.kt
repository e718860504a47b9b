/*
 * Purchase status; isNoAds is false unless set.
 */
package pellevan.saykit.core

internal data class PurchaseStatus(val isNoAds: Boolean = false)
