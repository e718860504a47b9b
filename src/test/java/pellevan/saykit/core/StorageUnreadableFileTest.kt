/*
 * Makes the storage path a directory so that reading it fails, then checks that Storage returns
 * defaults. The read error is logged with its throwable, sent to the crash reporter and tracked as
 * an analytics exception under the readFile action.
 */
package pellevan.saykit.core

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageUnreadableFileTest {
    @Test
    fun unreadableFileGivesDefaultsAfterLogTrackAndReport() {
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        // A directory at the file's path makes the read itself fail, so the error comes from
        // readFile rather than deserializeData.
        File(RuntimeEnvironment.getApplication().filesDir, "storage.json").mkdirs()
        assertNull(Storage.idfv)
        val logs = ShadowLog.getLogs().map { "${it.tag}: ${it.msg} ${it.throwable != null}" }
        assertTrue(logs.toString(), logs.containsAll(listOf("SayKit: [Storage][readFile] true", "SayKit: [CrashReporter][report] true")))
        assertTrue(logs.toString(), logs.any { it.startsWith("SayKitAnalytics: sk_exception action=[Storage][readFile] description=") })
    }
}
