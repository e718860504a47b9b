/*
 * Shows a bundled offline ad and reports its lifecycle as events. show builds a video-plus-web
 * creative from asset files chosen by the ad type, stores it in the shared AdScreenDataManager and
 * starts the ad activity; the screen then calls back through the AdScreenApi methods. The
 * displayed flag gates every callback, and each ending path (hide, destruction, hiding by the
 * screen, video or web error) clears the manager and drops the controller so another ad can be
 * shown.
 */
package pellevan.saypromo.offline

import android.app.Activity

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pellevan.saypromo.SayPromoOfflineAd
import pellevan.saypromo.SayPromoOfflineAdType
import pellevan.saypromo.SayPromoThrowable
import pellevan.saypromo.model.data.CloseBehaviourData
import pellevan.saypromo.model.data.CloseData
import pellevan.saypromo.model.data.ClosePositionData
import pellevan.saypromo.model.data.VideoClickData
import pellevan.saypromo.model.data.VideoEndedBehaviourData
import pellevan.saypromo.model.data.VideoSizeData
import pellevan.saypromo.screen.ad.createAdActivityIntent
import pellevan.saypromo.screen.ad.data.ContentData
import pellevan.saypromo.screen.ad.data.CreativeData
import pellevan.saypromo.screen.ad.data.FileSourceData

internal class SayPromoOfflineAdImpl(
    dependencies: OfflineAd.Dependencies,
    private val offlineAdType: SayPromoOfflineAdType,
) : OfflineAd, OfflineAd.Dependencies by dependencies {
    /**
     * tryEmit never suspends: with a slow collector only the newest pending event is kept, and
     * with no collector at all an event is lost, since nothing is replayed.
     */
    override val events = MutableSharedFlow<SayPromoOfflineAd.Event>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Set by the screen through setActivityController; hide, pause and resume skip it while it is
     * null.
     */
    private var activityController: OfflineAdActivityController? = null
    /**
     * Set at the start of show and cleared by whichever ending path runs first; callbacks arriving
     * while it is false are ignored.
     */
    @Volatile
    private var displayed: Boolean = false

    override fun setActivityController(activityController: OfflineAdActivityController) {
        this.activityController = activityController
    }

    @Synchronized
    override fun show(activity: Activity) {
        // A second call while the ad is up does nothing and emits no event.
        if (displayed) return
        displayed = true

        val creativeData = buildCreative()

        // Only the Default type gets link data, built from a store id alone; Purchase ads have
        // none.
        val linkData = when (offlineAdType) {
            SayPromoOfflineAdType.Default -> linkMapper.map(
                isImmersive = false,
                trackClickUrl = null,
                resultUrl = null,
                amazonStoreId = null,
                storeId = "https://studio.example/",
            )
            SayPromoOfflineAdType.Purchase -> null
        }

        // False means the manager already holds a record. In that case the screen is not started,
        // the ad is not displayed, and an Error event is emitted instead.
        if (!adScreenDataManager.set(
                api = this,
                data = creativeData,
                externalPageFile = null,
                privacyPolicyHttpUrl = null,
                linkData = linkData,
                splashData = null,
            )
        ) {
            // Resetting the flag lets a later show try again once the manager is cleared.
            displayed = false
            val error = IllegalStateException("Ad already displayed")
            events.tryEmit(SayPromoOfflineAd.Event.Error(error))
            return
        }

        activity.startActivity(createAdActivityIntent(activity))
    }

    /**
     * Example: hide clears the flag first, so if the screen then reports onHidden or onDestroyed
     * those return early and Hidden is emitted once.
     */
    override fun hide() {
        if (!displayed) return
        displayed = false
        activityController?.hide()
        cleanupState()
        events.tryEmit(SayPromoOfflineAd.Event.Hidden)
    }

    override fun resume() {
        activityController?.resume()
    }

    override fun pause() {
        activityController?.pause()
    }

    /**
     * The coordinates and source are not used; only a Click event is sent.
     */
    override fun onClick(x: Float, y: Float, source: String) {
        if (!displayed) return
        events.tryEmit(SayPromoOfflineAd.Event.Click)
    }

    override fun onDestroyed() {
        if (!displayed) return
        displayed = false
        cleanupState()
        events.tryEmit(SayPromoOfflineAd.Event.Destroyed)
    }

    override fun onDisplayed() {
        if (!displayed) return
        events.tryEmit(SayPromoOfflineAd.Event.Displayed)
    }

    /**
     * Screen events are ignored by the offline ad.
     */
    override fun onEvent(event: String, value: String?) {
    }

    override fun onAction() {
        if (!displayed) return
        events.tryEmit(SayPromoOfflineAd.Event.Action)
    }

    override fun onHidden() {
        if (!displayed) return
        displayed = false
        cleanupState()
        events.tryEmit(SayPromoOfflineAd.Event.Hidden)
    }

    override fun onVideoError(error: SayPromoThrowable.Video) {
        if (!displayed) return
        displayed = false
        cleanupState()
        events.tryEmit(SayPromoOfflineAd.Event.Error(error))
    }

    override fun onWebError(error: SayPromoThrowable.Web) {
        if (!displayed) return
        displayed = false
        cleanupState()
        events.tryEmit(SayPromoOfflineAd.Event.Error(error))
    }

    /**
     * Both parts come from app assets rather than storage; the type picks only the HTML page and
     * the video click kind, and every other setting is the same.
     */
    private fun buildCreative(): CreativeData {
        val videoFile = "offline/offlineVideo.mp4"
        val webFile = when (offlineAdType) {
            SayPromoOfflineAdType.Default -> "offline/offline_empty.html"
            SayPromoOfflineAdType.Purchase -> "offline/offline_buttons.html"
        }
        val videoClickData = when (offlineAdType) {
            SayPromoOfflineAdType.Default -> VideoClickData.OpenUrl()
            SayPromoOfflineAdType.Purchase -> VideoClickData.Action()
        }
        // The video close button sits left and the web one right, each with zero delay and a
        // 7-second offset.
        return CreativeData.Both(
            video = ContentData.Video(
                showProgressBar = true,
                close = CloseData(
                    closeBehaviour = CloseBehaviourData.CloseOnly(),
                    closePosition = ClosePositionData.Left(),
                    delay = 0,
                    offset = 7.toDuration(DurationUnit.SECONDS),
                    timer = null,
                ),
                clickableAfter = Duration.ZERO,
                file = FileSourceData.Asset(videoFile),
                videoClickData = videoClickData,
                endedBehaviour = VideoEndedBehaviourData.CloseOnly(),
                videoSize = VideoSizeData(1920, 1080),
                logoPosition = null,
                storeBanner = null,
                timer = null,
            ),
            web = ContentData.Web(
                close = CloseData(
                    closeBehaviour = CloseBehaviourData.CloseOnly(),
                    closePosition = ClosePositionData.Right(),
                    delay = 0,
                    offset = 7.toDuration(DurationUnit.SECONDS),
                    timer = null,
                ),
                file = FileSourceData.Asset(webFile),
                logoPosition = null,
                storeBanner = null,
                timer = null,
            ),
        )
    }

    /**
     * Clearing the manager is what lets the next set, and so the next show, succeed.
     */
    private fun cleanupState() {
        adScreenDataManager.clear()
        activityController = null
    }
}
