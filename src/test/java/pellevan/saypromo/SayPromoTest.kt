/*
 * Covers SayPromo's public entry points. createAd trims its ids, rejects blank ones and gives each
 * ad a fresh 20-character id. Generated tokens are URL-safe Base64 JSON holding the SDK version
 * and, when it can be had, the advertising id. When the id lookup fails, that is asked once and
 * then left out. Start-up failures inside launched jobs are not passed to the scope's exception
 * handler.
 */
package pellevan.saypromo

import android.util.Base64
import java.util.concurrent.*
import kotlinx.coroutines.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import pellevan.saypromo.ad.AdControllerState.Empty
import pellevan.saypromo.common.*
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.platform.AdvertisingClient

@RunWith(RobolectricTestRunner::class)
class SayPromoTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Waits up to 9 seconds for the callback, then decodes the URL-safe Base64 token and parses it
     * as JSON.
     */
    private fun token(load: (SayPromoTokenCallback) -> Unit): JSONObject {
        val f = CompletableFuture<String>()
        load { f.complete(it) }
        return JSONObject(String(Base64.decode(f.get(9, TimeUnit.SECONDS), Base64.URL_SAFE)))
    }

    /**
     * A new ad's controller is expected to be in the Empty state; the cast fails otherwise.
     */
    private fun SayPromoAd.state() = adController.state as Empty

    @Test
    fun createAdTrimsAndRejectsBlanks() {
        val p = SayPromo(app)
        val s = p.createAd("  main ").state()
        // The place id is trimmed, and both id slots hold the same generated id.
        assertEquals(Empty("main", s.adId, s.adId, null), s)
        // 20 characters long, and different for each ad even with the same place id.
        assertEquals(20, s.adId.length)
        assertNotEquals(s.adId, p.createAd("main").state().adId)
        val b = p.createAd(" main", " bid ").state()
        assertEquals(Empty("main", b.adId, b.adId, "bid"), b)
        // A blank or empty place id, and a whitespace-only bid response, each throw with a message
        // naming the argument.
        for ((n, f) in listOf("placeId" to { p.createAd(" ") }, "placeId" to { p.createAd("", "b") }, "bidResponse" to { p.createAd("m", "\t") }))
            assertEquals("$n is null or blank", assertThrows(IllegalArgumentException::class.java) { f() }.message)
    }

    @Test
    fun generateTokenAndVersion() {
        val p = SayPromo(app)
        val j = token(p::generateToken)
        val id = runBlocking { (p as SayPromoDependencies).advertisingIdManager.getOrLoad() }
        assertEquals(listOf(SayPromo.Version.code, SayPromo.Version.name, id),
            listOf(j.getInt("sdk_version_code"), j.getString("sdk_version"), j.getString("advertising_id")))
    }

    @Test
    fun noAdvertisingId() {
        var asks = 0
        val m = AdvertisingIdManager(object : AdvertisingIdManager.Dependencies {
            override val advertisingClient = object : AdvertisingClient {
                // Counts calls and always throws, standing in for a device with no ad services.
                override suspend fun getAdvertisingId(): String? { asks++; error("no ad services") }
            }
        })
        // The token is built without an advertising_id field when the lookup fails.
        val j = token(TokenLoader(CoroutineScope(Job()), CoroutineContexts(), m, SdkVersion())::load)
        assertFalse(j.has("advertising_id"))
        // The failure gives null, and the client is not asked again.
        assertNull(runBlocking { m.getOrLoad() })
        assertEquals(1, asks)
    }

    @Test
    fun startIgnoresErrorsOfEachLaunch() {
        var err: Throwable? = null
        var asked = false
        // Delegates everything to the real locator except the scope, the files manager and the id
        // manager; the last two throw when used.
        val d = object : SayPromoDependencies by getSayPromoServiceLocator(app) {
            override val coroutineScope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, e -> err = e })
            override val filesManager get() = error("disk")
            override val advertisingIdManager = object : AdvertisingIdManager {
                override suspend fun getOrLoad(): String? { asked = true; error("ads") }
            }
        }
        SayPromo(d)
        // Waits for the start-up jobs; the id was asked for, and no error reached the scope's
        // handler.
        runBlocking { d.coroutineScope.coroutineContext.job.children.toList().joinAll() }
        assertTrue(asked)
        assertNull(err)
    }
}
