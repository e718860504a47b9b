/*
 * init starts the first part: the video for Both or Video, and the page for Web. When a Both video
 * completes, showWeb hides the video and starts the page, and each part shown reschedules the
 * close button through one main-thread handler. Link clicks go through click, which reports to the
 * api and then follows linkData. Errors and close clicks go through close, which marks the screen
 * closed before finishing it.
 */
package pellevan.saypromo.screen.ad

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout

import androidx.core.view.isVisible

import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource

import pellevan.saypromo.SayPromoThrowable
import pellevan.saypromo.manager.AdScreenDataManager
import pellevan.saypromo.model.data.CloseData
import pellevan.saypromo.model.data.ClosePositionData
import pellevan.saypromo.model.data.LinkData
import pellevan.saypromo.model.data.VideoClickData
import pellevan.saypromo.model.data.VideoEndedBehaviourData
import pellevan.saypromo.screen.ad.data.ContentData
import pellevan.saypromo.screen.ad.data.CreativeData
import pellevan.saypromo.screen.store.StoreActivity
import pellevan.shared.platform.CatalogueManager

/**
 * The ad screen's logic: it plays the record's creative in the activity's views and reports to the
 * record's api. Displayed is reported once, on init; Hidden when the ad is closed, Destroyed when
 * the screen goes away without a close.
 */
internal class AdViewModelImpl(
    private val data: AdScreenDataManager.Data,
    private val activity: AdActivity,
) : AdViewModel {
    private val api = data.adScreenApi
    /**
     * Bound to the main looper, so the delayed close-button steps run on the UI thread, and one
     * removeCallbacksAndMessages(null) clears them all.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The video part now playing; it becomes null once the page takes over, which turns off video
     * clicks and the ended behaviour.
     */
    private var video: ContentData.Video? = null
    /**
     * Reset in showVideo; onVideoClick measures clickableAfter from this mark.
     */
    private var videoShown = TimeSource.Monotonic.markNow()
    /**
     * Set by close; stops onDestroy from reporting Destroyed after a Hidden or error report.
     */
    private var closed = false

    override fun init() {
        api.onDisplayed()
        when (val creative = data.creativeData) {
            is CreativeData.Both -> showVideo(creative.video)
            is CreativeData.Video -> showVideo(creative.video)
            is CreativeData.Web -> showWeb(creative.web)
        }
    }

    override fun onResume() {
        activity.videoView.resume()
        activity.webView.resume()
    }

    override fun onPause() {
        activity.videoView.pause()
        activity.webView.pause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        activity.videoView.stop()
        activity.webView.stop()
        // A screen that ends without close, for example through the offline ad's hide, reports
        // Destroyed here.
        if (!closed) api.onDestroyed()
    }

    override fun onVideoError(error: SayPromoThrowable.Video) {
        // Marks the screen closed, so onDestroy will not also report Destroyed.
        close()
        api.onVideoError(error)
    }

    override fun onVideoStart(duration: Long, position: Long) {}

    // Both goes on to its page; a video alone ends as its ended behaviour says.
    override fun onVideoComplete() {
        val creative = data.creativeData
        if (creative is CreativeData.Both) {
            showWeb(creative.web)
        } else when (video?.endedBehaviour) {
            is VideoEndedBehaviourData.CloseOnly -> showClose(enabled = true)
            // No video part is playing, so nothing is shown.
            null -> {}
        }
    }

    override fun onVideoClick(x: Float, y: Float) {
        val video = video ?: return
        // With a clickableAfter of 3 seconds, a tap 2 seconds after showVideo is ignored.
        if (videoShown.elapsedNow() < video.clickableAfter) return
        when (video.videoClickData) {
            is VideoClickData.Action -> api.onAction()
            is VideoClickData.OpenUrl -> click(x, y, "video")
            is VideoClickData.OpenWeb -> if (data.externalPageFile == null) {
                // With no external page file, OpenWeb falls back to following the link the way
                // OpenUrl does.
                click(x, y, "video")
            } else {
                // Reports the click here because the external page opens instead of linkData.
                api.onClick(x, y, "video")
                activity.startActivity(Intent(activity, StoreActivity::class.java))
            }
        }
    }

    override fun onLogoClick() {
        data.privacyPolicyHttpUrl?.let { activity.open(it.toString()) }
    }

    override fun onCloseClick() {
        // A second close click, or one after an error, reports no further Hidden.
        if (closed) return
        close()
        api.onHidden()
    }

    override fun onSplashClick() = click(0f, 0f, "splash")

    override fun onGetButtonClick() = click(0f, 0f, "get_button")

    override fun onStoreBannerClick() = click(0f, 0f, "store_banner")

    override fun onWebError(error: SayPromoThrowable.Web) {
        close()
        api.onWebError(error)
    }

    override fun onWebEvent(event: String, value: String?) = api.onEvent(event, value)

    override fun onWebClick(x: Float, y: Float) = click(x, y, "web")

    override fun onWebAction() = api.onAction()

    private fun showVideo(video: ContentData.Video) {
        this.video = video
        videoShown = TimeSource.Monotonic.markNow()
        activity.videoView.setVideoSize(video.videoSize.height, video.videoSize.width)
        activity.videoView.start(video.file)
        scheduleClose(video.close)
    }

    private fun showWeb(web: ContentData.Web) {
        video = null
        activity.videoView.stop()
        activity.videoView.isVisible = false
        activity.webView.isVisible = true
        activity.webView.start(web.file)
        activity.webView.resume()
        scheduleClose(web.close)
    }

    // The button shows offset after its part, on the part's side, and answers delay seconds later.
    private fun scheduleClose(close: CloseData) {
        val button = activity.closeButton
        // Drops the previous part's pending close steps, so they cannot show the button over the
        // new part.
        handler.removeCallbacksAndMessages(null)
        button.isVisible = false
        (button.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or when (close.closePosition) {
            is ClosePositionData.Left -> Gravity.START
            is ClosePositionData.Right -> Gravity.END
        }
        // Shows the button at offset, enabled at once only when delay is zero or less.
        handler.postDelayed({ showClose(enabled = close.delay <= 0) }, close.offset.inWholeMilliseconds)
        // With an offset of 2 s and a delay of 3 s, a disabled button shows at 2000 ms and is
        // enabled at 5000 ms.
        handler.postDelayed({ showClose(enabled = true) }, (close.offset + close.delay.seconds).inWholeMilliseconds)
    }

    private fun showClose(enabled: Boolean) {
        activity.closeButton.isEnabled = enabled
        activity.closeButton.isVisible = true
        activity.closeButton.requestLayout()
    }

    private fun close() {
        closed = true
        activity.finish()
    }

    private fun click(x: Float, y: Float, source: String) {
        api.onClick(x, y, source)
        // Store opens mainUrl first and opens fallbackUrl only when no app handles it; with null
        // the click is reported and nothing opens.
        when (val link = data.linkData) {
            is LinkData.Browser -> activity.open(link.url)
            is LinkData.Catalog -> CatalogueManager.show(activity, "saypromo", link.params)
            is LinkData.Store -> if (!activity.open(link.mainUrl)) activity.open(link.fallbackUrl)
            null -> {}
        }
    }
}
