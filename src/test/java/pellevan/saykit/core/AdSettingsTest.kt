/*
 * Robolectric tests cover ad config parsing, defaults and cloning, pre-bidding flag parsing, the
 * event forwarding and filtering helpers, and the removal of a native ad view's children on the
 * main thread.
 */
package pellevan.saykit.core

import android.os.Looper
import android.view.View
import android.view.ViewGroup.OnHierarchyChangeListener
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.time.Duration
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import pellevan.saykit.core.AdConfigFlag.*

@RunWith(RobolectricTestRunner::class)
class AdSettingsTest {
    private val gson = ServiceLocator.jsonParser.gsonProvider.gson()

    @Test
    fun adsSettings() {
        RemoteConfigHolder.current = RemoteConfig.Config(gson.fromJson("""{"interstitial_timeout":9,"offline_cost":50,"placement_control":0}""", AdConfigTypeToken().type))
        val s = ServiceLocator.remoteConfig().config.ads_settings
        // banner_refresh_timeout is absent from the JSON, so 15 here is its default.
        assertEquals(listOf(9, 50, 0, 15), listOf(s.interstitial_timeout, s.offlineCost, s.placementControl, s.banner_refresh_timeout))
        val d: AdConfig = gson.fromJson("{}", AdConfigTypeToken().type)
        // Empty JSON yields the defaults: timeout 3, offline cost 200 and no placement control.
        assertEquals(listOf(3, 200, null), listOf(d.interstitial_timeout, d.offlineCost, d.placementControl))
        assertNotNull(d.mediation)
    }

    @Test
    fun cloneCopiesEveryField() {
        val src = AdConfig()
        // Every declared field is made accessible and given a value derived from its index, so a
        // field that Clone does not copy shows up as a mismatch.
        val fields = AdConfig::class.java.declaredFields.onEach { it.isAccessible = true }
        fields.forEachIndexed { i, f ->
            f.set(src, when (f.type) {
                Int::class.java, Int::class.javaObjectType -> i + 100
                Float::class.java -> i + .5f
                String::class.java -> "v$i"
                List::class.java -> listOf(i)
                else -> f.type.getDeclaredConstructor().newInstance()
            })
        }
        val copy = src.Clone()
        // The field name is the assertion message, so a failure names the field.
        for (f in fields) assertEquals(f.name, f.get(src), f.get(copy))
    }

    @Test
    fun preBiddingFlags() {
        fun p(json: String): AdPreBiddingConfig = gson.fromJson(json, PreBiddingConfigTypeToken().type)
        assertEquals(AdPreBiddingConfig(Disabled, Enabled), p("""{"iir":"Disabled","await":"Enabled"}"""))
        // Missing keys give Enabled for iir and Disabled for await, while an explicit null iir
        // stays null.
        assertEquals(AdPreBiddingConfig(Enabled, Disabled), p("{}"))
        assertEquals(AdPreBiddingConfig(null, Disabled), p("""{"iir":null}"""))
    }

    @Test
    fun eventHelpers() = runBlocking {
        val out = mutableListOf<Any?>()
        val click = AdClickedEvent("c", Duration.ZERO)
        val result = PreBiddingResult()
        EventForwarder(object : EventSink { override suspend fun onEvent(event: Event) { out += event } })(click)
        flowOf(null, "x", PreBiddingEvent(result), click).collect(FilteringCollector { out += it })
        PreBiddingSession { out += it }.emit(PreBiddingEvent(result))
        // The expected order is the forwarder's click, then the click as the only item the filter
        // passes, then the result the session takes from its event.
        assertEquals(listOf(click, click, result), out)
    }

    @Test
    fun nativeAdDestroyer() {
        val view = NativeAdView(RuntimeEnvironment.getApplication()).apply { addView(View(context)) }
        var thread: Thread? = null
        view.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(p: View?, c: View?) {}
            override fun onChildViewRemoved(p: View?, c: View?) { thread = Thread.currentThread() }
        })
        // NativeAdDestroyer runs in a Main-dispatcher coroutine, and idling the main looper runs
        // it before the asserts.
        CoroutineScope(Dispatchers.Main).launch { NativeAdDestroyer(view)() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, view.childCount)
        // The hierarchy listener shows that the child was removed on the main thread.
        assertSame(Looper.getMainLooper().thread, thread)
    }
}
