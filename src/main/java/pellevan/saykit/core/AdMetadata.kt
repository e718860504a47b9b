/*
 * Ad type, network and click strings; equality compares all three.
 */
package pellevan.saykit.core

internal data class AdMetadata(val adType: String, val network: String, val click: String)
