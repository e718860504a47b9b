/*
 * Plays offline ads through SayPromo on a Robolectric AdActivity and records their public events.
 * A created ad's events are collected on a main-dispatcher scope. Showing it from a host activity
 * starts AdActivity, which is built from that intent. The screen plays a video, then shows a web
 * page with a bridge. In default mode a delayed close button appears, and in purchase mode the
 * bridge offers an alert and close. Pause, resume and hide reach the player and page, and a second
 * ad shown meanwhile is refused with an error event.
 */
package pellevan.saypromo.offline

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.media3.common.Player
import java.time.Duration
import kotlinx.coroutines.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pellevan.saypromo.SayPromo
import pellevan.saypromo.SayPromoOfflineAd
import pellevan.saypromo.SayPromoOfflineAd.Event
import pellevan.saypromo.SayPromoOfflineAdType
import pellevan.saypromo.getSayPromoServiceLocator
import pellevan.saypromo.screen.ad.AdActivity
import pellevan.saypromo.web.WebPlayerJavaScriptInterface
import pellevan.saypromo.widget.base.VideoPlayerView

@RunWith(RobolectricTestRunner::class)
class OfflineAdTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Runs on the main looper, so collectors only advance when the looper is idled; tearDown
     * cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val events = mutableListOf<Event>()
    private lateinit var host: Activity

    @After
    fun tearDown() {
        scope.cancel()
        getSayPromoServiceLocator(app).adScreenDataManager.clear()
    }

    /**
     * Idles the looper before handing back the list, so pending events have been collected.
     */
    private fun <T> seen(list: List<T>): List<T> = list.also { looper.idle() }

    /**
     * Starts collecting the new ad's events into the given list and idles, so the collector is
     * running before the ad is shown.
     */
    private fun create(type: SayPromoOfflineAdType, into: MutableList<Event> = events): SayPromoOfflineAd =
        SayPromo(app).createOfflineAd(type).also { ad ->
            scope.launch { ad.events.collect { into += it } }
            looper.idle()
        }

    /**
     * Keeps the host in a field so a later ad can be shown from the same activity.
     */
    private fun show(ad: SayPromoOfflineAd): ActivityController<AdActivity> {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(host)
        return Robolectric.buildActivity(AdActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Advances fake time in 100 ms steps, up to 100 steps (10 s in all), then requires the
     * condition to hold.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) { if (!condition()) looper.idleFor(Duration.ofMillis(100)) }
        assertTrue(condition())
    }

    /**
     * Reads the view's private player field by reflection to check its playback state.
     */
    private fun AdActivity.player() =
        VideoPlayerView::class.java.getDeclaredField("player").apply { isAccessible = true }.get(videoView) as Player

    private fun AdActivity.playing() = player().isPlaying

    private fun AdActivity.page() = shadowOf(webView).lastLoadDataWithBaseURL.data

    private fun AdActivity.bridge() = shadowOf(webView).getJavascriptInterface("SayPromo") as WebPlayerJavaScriptInterface

    @Test
    fun defaultAdOpensItsLinkPlaysTheVideoThenThePageAndClosesOnce() {
        val controller = show(create(SayPromoOfflineAdType.Default))
        val screen = controller.get()
        // In default mode a video click emits Displayed then Click and opens the ad's link as a
        // view intent.
        screen.videoView.performClick()
        assertEquals(listOf(Event.Displayed, Event.Click), seen(events))
        assertEquals("https://studio.example/", shadowOf(screen).nextStartedActivity.dataString)

        idleUntil { screen.webView.isVisible }
        assertFalse(screen.videoView.isVisible)
        // Once the video gives way to the page, the page carries the bridge script but no buttons.
        assertTrue(screen.page().contains("window.sayPromoBridge"))
        assertFalse(screen.page().contains("<button"))

        assertFalse(screen.closeButton.isVisible)
        // The close button shows only after 7 seconds, at the top end corner.
        looper.idleFor(Duration.ofSeconds(7))
        assertTrue(screen.closeButton.isVisible)
        assertEquals(Gravity.TOP or Gravity.END, (screen.closeButton.layoutParams as FrameLayout.LayoutParams).gravity)

        screen.closeButton.performClick()
        assertTrue(screen.isFinishing)
        // The Hidden event comes once the screen is paused, stopped and destroyed.
        controller.pause().stop().destroy()
        assertEquals(listOf(Event.Displayed, Event.Click, Event.Hidden), seen(events))
    }

    @Test
    fun purchaseAdActsOnItsVideoAndButtons() {
        val screen = show(create(SayPromoOfflineAdType.Purchase)).get()
        // In purchase mode a video click emits Action and starts no activity.
        screen.videoView.performClick()
        assertEquals(listOf(Event.Displayed, Event.Action), seen(events))
        assertNull(shadowOf(screen).nextStartedActivity)

        idleUntil { screen.webView.isVisible }
        assertTrue(screen.page().contains("SayPromo.showAlert()") && screen.page().contains("SayPromo.onClose()"))
        // The bridge's showAlert emits another Action, and onClose finishes the screen.
        screen.bridge().showAlert()
        assertEquals(Event.Action, seen(events).last())
        screen.bridge().onClose()
        assertTrue(screen.isFinishing)
        assertEquals(listOf(Event.Displayed, Event.Action, Event.Action, Event.Hidden), seen(events))
    }

    @Test
    fun hidePauseAndResumeReachTheScreen() {
        val ad = create(SayPromoOfflineAdType.Default)
        val controller = show(ad)
        val screen = controller.get()

        // Seeks to the start so the player has media to pause and resume.
        screen.player().seekTo(0)
        ad.pause()
        looper.idleFor(Duration.ofMillis(100))
        assertFalse(screen.playing())
        ad.resume()
        assertTrue(screen.playing())
        idleUntil { screen.webView.isVisible }

        // After the page finishes, each pause or resume sends a visibility call into the page.
        screen.webView.webViewClient.onPageFinished(screen.webView, null)
        for (visible in listOf(false, true)) {
            if (visible) ad.resume() else ad.pause()
            looper.idle()
            assertEquals("window.sayPromoBridge.setVisibility($visible)", shadowOf(screen.webView).lastEvaluatedJavascript)
        }

        ad.hide()
        looper.idle()
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
        // A second hide after the screen is gone adds no event.
        ad.hide()
        assertEquals(listOf(Event.Displayed, Event.Hidden), seen(events))
    }

    @Test
    fun aSecondAdWhileOneIsShownGetsAnErrorAndAnUnclosedScreenEndsAsDestroyed() {
        val controller = show(create(SayPromoOfflineAdType.Default))

        val secondEvents = mutableListOf<Event>()
        // Shown while the first ad is up, the second ad starts nothing and emits a single error
        // event.
        create(SayPromoOfflineAdType.Purchase, secondEvents).run { show(host); hide() }
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("Ad already displayed", (seen(secondEvents).single() as Event.Error).throwable.message)

        // Destroying a screen that was never closed emits Destroyed instead of Hidden.
        controller.pause().stop().destroy()
        assertEquals(listOf(Event.Displayed, Event.Destroyed), seen(events))
    }
}
