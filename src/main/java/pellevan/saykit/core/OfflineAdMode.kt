package pellevan.saykit.core

/**
 * The id is the ad settings' offline_ad_type.
 */
internal enum class OfflineAdMode(val id: Int) {
    Default(1),
    Purchase(2),
}
