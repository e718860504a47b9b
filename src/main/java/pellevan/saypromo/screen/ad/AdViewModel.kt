/*
 * Declares the ad screen's input side: a setup call, host lifecycle hooks, and handlers for video
 * playback, the logo, close, splash, get-button and store-banner taps, and web page errors,
 * events, clicks and actions.
 */
package pellevan.saypromo.screen.ad

import pellevan.saypromo.SayPromoThrowable

internal interface AdViewModel {
    fun init()

    fun onResume()
    fun onPause()
    fun onDestroy()

    fun onVideoError(error: SayPromoThrowable.Video)
    fun onVideoStart(duration: Long, position: Long)
    fun onVideoComplete()
    fun onVideoClick(x: Float, y: Float)

    fun onLogoClick()
    fun onCloseClick()
    fun onSplashClick()
    fun onGetButtonClick()
    fun onStoreBannerClick()

    fun onWebError(error: SayPromoThrowable.Web)
    fun onWebEvent(event: String, value: String?)
    fun onWebClick(x: Float, y: Float)
    fun onWebAction()
}
