/*
 * Writes a full storage file before Storage is first read, then checks that every stored field
 * comes back through Storage's properties. A whitespace-only idfv reads as null.
 */
package pellevan.saykit.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageStoredValuesTest {
    @Test
    fun readsStoredValuesWithBlankIdsAsNull() {
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        // The file exists before Storage is first touched, so the first read loads these values
        // rather than defaults.
        File(RuntimeEnvironment.getApplication().filesDir, "storage.json").writeText(
            """{"consetWasGranted":true,"idfv":"  ","isPremium":true,"isSmartUser":true,""" +
                """"playerId":"p7","rateAppPopupWasShowed":true,"overriddenSystemLanguage":3}"""
        )
        val s = Storage
        // Fields are passed by position, in the same order as the StorageData built from Storage's
        // properties on the line below.
        assertEquals(
            StorageData(true, null, true, true, "p7", true, 3),
            StorageData(s.consentGranted, s.idfv, s.premium, s.smartUser, s.playerId, s.rateAppPopupShown, s.overriddenSystemLanguage)
        )
    }
}
