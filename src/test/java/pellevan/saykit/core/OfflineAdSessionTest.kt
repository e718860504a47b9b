/*
 * Exercises the offline ad session kept in ServiceLocator: when it reports itself available, which
 * events it emits while an ad screen is up, and how the pause popup and the low-balance alert act
 * in purchase mode. setUp installs one AdConfig instance as the current remote config, so each
 * test changes the session's inputs by writing that object's fields. A collector launched on the
 * app scope copies every session event into a list. The session's work runs through posted
 * main-thread tasks, so the main looper is idled after each show, click or press before anything
 * is asserted.
 */
package pellevan.saykit.core

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import pellevan.saypromo.getSayPromoServiceLocator
import pellevan.saypromo.screen.ad.AdActivity

@RunWith(RobolectricTestRunner::class)
class OfflineAdSessionTest {
    /**
     * Shadow of the main looper; idling it runs posted tasks, so launched coroutines, started
     * activities and dialog listeners all take effect.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val session = ServiceLocator.offlineAdSession
    /**
     * Written to in place by the tests; the config built in setUp wraps this same instance, so
     * later field changes reach the session.
     */
    private val settings = AdConfig()
    private val events = mutableListOf<Event>()
    /**
     * One key and price pair per paid skip, for example hard to 200 once the skip is bought.
     */
    private val skips = mutableListOf<Pair<String, Int>>()

    @Before
    fun setUp() {
        // Starting the init provider is what makes ServiceLocator and its app scope usable for the
        // lines below.
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        // Drops ad screen data held by the shared locator, so a new show does not start from stale
        // state.
        getSayPromoServiceLocator(RuntimeEnvironment.getApplication()).adScreenDataManager.clear()
        RemoteConfigHolder.current = RemoteConfig.Config(settings)
        session.onSkipPurchased = { key, price -> skips += key to price }
        // The collector is started here, before any show, so events emitted by later shows are
        // recorded in order.
        ServiceLocator.appScope.launch { session.flow.collect { events += it } }
    }

    /**
     * Picks the mode through the shared config, makes a resumed host activity and asks the session
     * to show. The looper is then idled, and the AdActivity is built from the intent the host was
     * asked to start; without that idle there is no started intent to read.
     */
    private fun show(mode: OfflineAdMode): AdActivity {
        settings.offlineAdType = mode.id
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.appScope.launch { session.show() }
        looper.idle()
        return Robolectric.buildActivity(AdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Clicks a dialog button and then idles the looper, so the dialog's listener has run before
     * the next assertion.
     */
    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        looper.idle()
    }

    @Test
    fun isAvailableFollowsTheSettingsPurchasesAndStoredWindow() {
        val preferences = (session.offlineAdStorage() as OfflineAdStorageImpl).dependencies.preferences()
        val purchases = session.purchases() as PurchasesImpl
        // The config's default offline type has not been changed yet, and the session reports it
        // as unavailable.
        assertFalse(session.isAvailable())
        settings.offlineAdType = OfflineAdMode.Default.id
        assertTrue(session.isAvailable())
        // A no-ads purchase turns the ad off even though the mode is set.
        purchases.status.value = PurchaseStatus(isNoAds = true)
        assertFalse(session.isAvailable())
        purchases.status.value = PurchaseStatus()

        settings.offlineAdType = OfflineAdMode.Purchase.id
        assertTrue(session.isAvailable())
        // In purchase mode a cost of 0 makes the session unavailable, and 10 restores it.
        settings.offlineCost = 0
        assertFalse(session.isAvailable())
        settings.offlineCost = 10
        // A purchase stamped now with a 2-day window blocks the ad. Moving the stamp back 3 days
        // (3 × 86,400,000 ms) puts it outside that window, so the ad is available again.
        val now = System.currentTimeMillis()
        preferences.edit().putLong("offline_no_ads_purchase_time", now).putInt("offline_no_ads_days", 2).commit()
        assertFalse(session.isAvailable())
        preferences.edit().putLong("offline_no_ads_purchase_time", now - 3 * 86_400_000L).commit()
        assertTrue(session.isAvailable())
        // A stored window of 0 days makes the session report unavailable, even though the stamp is
        // 3 days old.
        preferences.edit().putInt("offline_no_ads_days", 0).commit()
        assertFalse(session.isAvailable())

        // Currency is Hard unless offlineCurrencyType is set to "SOFT".
        assertEquals(OfflineCurrency.Hard, session.currency())
        settings.offlineCurrencyType = "SOFT"
        assertEquals(OfflineCurrency.Soft, session.currency())
    }

    @Test
    fun defaultAdReportsShownClickedAndClosed() {
        val screen = show(OfflineAdMode.Default)
        screen.videoView.performClick()
        looper.idle()
        screen.closeButton.performClick()
        looper.idle()
        // Destructuring takes the first three events in order: shown, clicked, then closed.
        val (shown, clicked, closed) = events
        assertSame(session.metadata, (shown as AdShownEvent).metadata)
        assertEquals(session.metadata.click, (clicked as AdClickedEvent).click)
        assertSame(session.metadata, (closed as AdClosedEvent).metadata)
        // Closing the ad clears both the current offline ad and its observing job.
        assertNull(session.offlineAd)
        assertNull(session.observeJob)
    }

    @Test
    fun pausePopupOffersTheSkipWhenTheBalanceCoversIt() {
        // A hard balance of 500 covers the skip price of 200 seen below.
        session.userSession().balances["hard"] = 500L
        (session.localization() as LocalizationImpl).tables += LocalizationTable(mapOf("gems" to "Gems"))
        // The name key resolves through the table added above, which is how "Gems" gets into the
        // popup text.
        settings.offlineCurrencyNameKey = "gems"
        val screen = show(OfflineAdMode.Purchase)
        screen.videoView.performClick()
        looper.idle()
        // The first video click in purchase mode opens the pause popup, counts it and logs the
        // analytics line with repeat count 1.
        assertEquals(1, session.popupShownCount)
        assertTrue(ShadowLog.getLogs().any { it.msg == "sk_offline_pop_up_shown popupRepeatCount=1 popupType=pause" })

        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Pay with Gems to turn offline ads off for 7 days.", shadowOf(dialog).message)
        // The negative button only closes the popup; the ad screen stays open.
        dialog.press(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(screen.isFinishing)

        // A second click opens the popup again, and this time its positive button shows the price.
        screen.videoView.performClick()
        looper.idle()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Skip for 200", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // Paying records the skip, stamps lastSkipTime, finishes the screen and emits a close
        // event.
        dialog.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf("hard" to 200), skips)
        assertTrue(session.lastSkipTime > 0)
        assertTrue(screen.isFinishing)
        assertTrue(events.last() is AdClosedEvent)
    }

    @Test
    fun lowBalanceAlertResumesAndErrorsCloseTheAd() {
        // 50 is below the price of 200, so the alert reports the shortfall instead of offering the
        // skip.
        session.userSession().balances["hard"] = 50L
        val screen = show(OfflineAdMode.Purchase)
        screen.videoView.performClick()
        looper.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("You have 50 and need 200 to skip this ad.", shadowOf(dialog).message)
        // Here the positive button only resumes the ad: no skip is recorded and the screen stays
        // open.
        dialog.press(AlertDialog.BUTTON_POSITIVE)
        assertFalse(screen.isFinishing)
        assertTrue(skips.isEmpty())

        // A web view load error (code -6) closes the ad, logs an exception event under the showAd
        // action and clears offlineAd.
        screen.webView.webViewClient.onReceivedError(screen.webView, -6, "gone", "file:///page.html")
        looper.idle()
        assertTrue(events.last() is AdClosedEvent)
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("sk_exception action=[AdOfflineManager][showAd]") })
        assertNull(session.offlineAd)
    }
}
