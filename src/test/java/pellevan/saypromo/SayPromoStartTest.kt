/*
 * Starts SayPromo both from the application and from dependencies made for it. Each start is
 * checked to run its launched jobs to completion, which delete the saypromo/ads folder while other
 * files stay. Both starts share the one locator's token loader, and an advertising id ends up
 * stored in preferences.
 */
package pellevan.saypromo

import java.io.File
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

// Own class, own JVM: the one locator is made here, on this test's app.
@RunWith(RobolectricTestRunner::class)
class SayPromoStartTest {
    @Test
    fun bothStartsShareLocatorClearAdFilesAndPreloadId() {
        val app = RuntimeEnvironment.getApplication()
        val own = File(app.filesDir, "app.txt").apply { writeText("k") }
        // Ad files are recreated before each start, so both forms of start are shown to clear
        // them.
        for (start in listOf({ SayPromo(app) }, { SayPromo(SayPromo.Dependencies.create(app)) })) {
            val ads = File(app.filesDir, "saypromo/ads").apply { mkdirs(); resolve("a.mp4").writeText("x") }
            val p = start() as SayPromoDependencies
            // Waits for every child job of the SDK's scope, so the cleanup and id preload have
            // finished before checking.
            runBlocking { p.coroutineScope.coroutineContext.job.children.toList().joinAll() }
            assertFalse(ads.exists())
            assertSame(getSayPromoServiceLocator(app).tokenLoader, p.tokenLoader)
        }
        assertTrue(own.exists())
        // The preloaded advertising id is kept under "id" in the ads_identifier preferences.
        assertNotNull(app.getSharedPreferences("ads_identifier", 0).getString("id", null))
    }
}
