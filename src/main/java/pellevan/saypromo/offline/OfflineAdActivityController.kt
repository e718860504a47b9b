package pellevan.saypromo.offline

/**
 * The open ad screen, as the offline ad drives it.
 */
internal interface OfflineAdActivityController {
    fun hide()
    fun pause()
    fun resume()
}
