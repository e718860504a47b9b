/*
 * Robolectric tests that drive the store screen through the ad screen. Each test puts ad data into
 * the shared manager with a recording api, builds AdActivity and clicks its video, then builds
 * StoreActivity from the intent that click started. Calls to the page's JavaScript interface,
 * registered as "SayPromo", stand in for taps and events from the web page. Assertions check the
 * api calls recorded in `calls` and the intents each activity started. The manager is shared
 * state, so it is cleared before each openStore and after every test.
 */
package pellevan.saypromo.screen.store

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.ViewGroup
import java.io.File
import kotlin.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellevan.saypromo.SayPromoThrowable
import pellevan.saypromo.common.AdScreenDataMapperImpl
import pellevan.saypromo.getSayPromoServiceLocator
import pellevan.saypromo.model.data.*
import pellevan.saypromo.screen.ad.AdActivity
import pellevan.saypromo.screen.ad.AdScreenApi
import pellevan.saypromo.screen.ad.data.FileSourceData
import pellevan.saypromo.web.WebPlayerJavaScriptInterface
import pellevan.saypromo.widget.AdWebView
import pellevan.saypromo.screen.ad.data.CreativeData as ScreenCreative

@RunWith(RobolectricTestRunner::class)
class StoreActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = getSayPromoServiceLocator(app).adScreenDataManager
    /**
     * Each api callback appends one string here in call order, and tests compare whole lists, so
     * both the order and the exact text matter.
     */
    private val calls = mutableListOf<String>()
    private val api = object : AdScreenApi {
        override fun onAction() {}
        override fun onClick(x: Float, y: Float, source: String) { calls += "click $source" }
        override fun onDestroyed() {}
        override fun onDisplayed() { calls += "displayed" }
        override fun onEvent(event: String, value: String?) { calls += "event $event $value" }
        override fun onHidden() {}
        override fun onVideoError(error: SayPromoThrowable.Video) {}
        override fun onWebError(error: SayPromoThrowable.Web) {}
    }
    /**
     * Written once when the test instance is built; the same File object serves as the web content
     * and the external page, which is what the assertSame in the third test relies on.
     */
    private val page = File(app.filesDir, "page.html").apply { writeText("<html><head></head><body>Get it</body></html>") }
    private val close = CloseData(CloseBehaviourData.CloseOnly(), ClosePositionData.Right(), 0, Duration.ZERO, null)
    private val video = ContentData.Video(
        false, close, Duration.ZERO,
        File(app.filesDir, "video.mp4").apply { writeBytes(app.assets.open("offline/offlineVideo.mp4").readBytes()) },
        VideoClickData.OpenWeb(), VideoEndedBehaviourData.CloseOnly(), VideoSizeData(16, 9), null, null, null,
    )
    private val web = ContentData.Web(close, page, null, null, null)

    @After
    fun tearDown() = manager.clear()

    private fun openStore(link: LinkData): StoreActivity {
        // Cleared first because set returns false while an ad is already held, as the third test
        // shows.
        manager.clear()
        assertTrue(manager.set(AdData(CreativeData.Video(video), ExternalPageData(page), null, link, null), api))
        val screen = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        screen.videoView.performClick()
        // With an external page in the ad data, the video click starts the store screen, and this
        // intent carries it.
        val intent = shadowOf(screen).nextStartedActivity
        return Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()
    }

    /**
     * Assumes the AdWebView is the first child of the content view; any other layout makes the
     * cast fail.
     */
    private fun StoreActivity.page() = shadowOf(findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AdWebView)

    private fun StoreActivity.bridge() = page().getJavascriptInterface("SayPromo") as WebPlayerJavaScriptInterface

    @Test
    fun videoClickOpensTheExternalPageWhoseClickOpensTheLink() {
        val store = openStore(LinkData.Store("market://details?id=game", "https://play.example/game"))
        val loaded = store.page().lastLoadDataWithBaseURL.data
        assertTrue(loaded.contains("window.sayPromoBridge") && loaded.contains("Get it"))

        store.bridge().onClick(0.5f, 0.25f)
        // "displayed" comes from the AdActivity setup and "click video" from the video click; the
        // page tap then records an event before the external_page click.
        assertEquals(listOf("displayed", "click video", "event external_page_tap null", "click external_page"), calls)
        assertEquals("market://details?id=game", shadowOf(store).nextStartedActivity.dataString)

        store.bridge().onEvent("level", "3")
        store.bridge().onClose()
        // takeLast(2) checks only the calls made after the click.
        assertEquals(listOf("event level 3", "event external_page_close null"), calls.takeLast(2))
        assertTrue(store.isFinishing)
    }

    @Test
    fun linkKindsAndTheStoreFallback() {
        // With this check on, starting an intent that nothing resolves throws. Only the https link
        // gets a resolver here, so the market link fails and the store falls back to the https
        // link.
        shadowOf(app).checkActivities(true)
        val fallback = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.example/game"))
        shadowOf(app.packageManager).addResolveInfoForIntent(fallback, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        var store = openStore(LinkData.Store("market://details?id=game", "https://play.example/game"))
        store.bridge().onClick(0f, 0f)
        assertEquals("https://play.example/game", shadowOf(store).nextStartedActivity.dataString)

        // With the check off, the catalog intent is recorded even though nothing resolves it. It
        // is read from the application's shadow rather than the store's.
        shadowOf(app).checkActivities(false)
        store = openStore(LinkData.Catalog("id=7"))
        store.bridge().onClick(0f, 0f)
        val catalogue = shadowOf(app).nextStartedActivity.data!!
        assertEquals("studio.example", catalogue.host)
        assertEquals("7", catalogue.getQueryParameter("id"))
        assertEquals("saypromo", catalogue.getQueryParameter("source"))
    }

    @Test
    fun withoutAnExternalPageTheVideoClickOpensTheLinkAndTheMapperKeepsTheKind() {
        assertTrue(manager.set(AdData(CreativeData.Video(video), null, null, LinkData.Browser("https://promo.example/"), null), api))
        // Refused because the video ad set on the previous line is still held.
        assertFalse(manager.set(AdData(CreativeData.Web(web), null, null, null, null), api))
        val screen = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        screen.videoView.performClick()
        assertEquals("https://promo.example/", shadowOf(screen).nextStartedActivity.dataString)

        // The mapper is called directly. With Both, the web part keeps its file as Storage,
        // holding the very same page File.
        val mapper = AdScreenDataMapperImpl()
        val both = mapper.map(AdData(CreativeData.Both(video, web), null, null, null, null), api).creativeData
        assertTrue(both is ScreenCreative.Both)
        assertSame(page, ((both as ScreenCreative.Both).web.file as FileSourceData.Storage).file)
        assertTrue(mapper.map(AdData(CreativeData.Web(web), null, null, null, null), api).creativeData is ScreenCreative.Web)
    }
}
