/*
 * Declares what the ad screen reports outward: clicks with their position and source, named
 * events, display lifecycle changes, and video or web errors.
 */
package pellevan.saypromo.screen.ad

import pellevan.saypromo.SayPromoThrowable

internal interface AdScreenApi {
    fun onAction()
    fun onClick(x: Float, y: Float, source: String)
    fun onDestroyed()
    fun onDisplayed()
    fun onEvent(event: String, value: String?)
    fun onHidden()
    fun onVideoError(error: SayPromoThrowable.Video)
    fun onWebError(error: SayPromoThrowable.Web)
}
