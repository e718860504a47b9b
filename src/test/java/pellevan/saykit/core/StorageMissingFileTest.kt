/*
 * Checks Storage when no storage file exists yet. Until the init provider runs, the precondition
 * check throws; after it, the check returns the application and Storage reads as defaults. New
 * values reach disk only after a signal on Storage.events, which a background writer picks up, so
 * the test polls the file until it parses to the expected data.
 */
package pellevan.saykit.core

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageMissingFileTest {
    @Test
    fun startsWithDefaultsAndWritesEventsBack() {
        // With nothing started, the check fails with a message saying SayKit has not been started.
        val e = assertThrows(IllegalStateException::class.java) { ServiceLocator.preconditions.check() }
        assertTrue(e.message!!.contains("SayKit has not been started"))
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, ServiceLocator.preconditions.check())
        assertEquals(File(app.filesDir, "storage.json"), Storage.storageFile)
        assertFalse(Storage.premium)
        assertNull(Storage.playerId)

        Storage.premium = true
        Storage.playerId = "p1"
        var n = 0
        // Waits for a collector on events, up to 500 ticks of 10 ms, because an emission sent with
        // no collector would be lost.
        while (Storage.events.subscriptionCount.value == 0 && n++ < 500) Thread.sleep(10)
        Storage.events.tryEmit(Unit)
        val gson = ServiceLocator.jsonParser.gsonProvider.gson()
        val want = StorageData(isPremium = true, playerId = "p1")
        var got: StorageData? = null
        // n carries on from the first loop, so both waits together stop after 1000 ticks.
        // Half-written or missing files fail to parse, become null and are tried again.
        while (got != want && n++ < 1000) {
            Thread.sleep(10)
            got = runCatching { gson.fromJson(Storage.storageFile.readText(), StorageDataTypeToken()) }.getOrNull()
        }
        assertEquals(want, got)
    }
}
