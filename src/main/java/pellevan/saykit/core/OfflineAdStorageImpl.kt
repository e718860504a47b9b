/*
 * Gets its SharedPreferences through a dependency, so nothing is opened until preferences() is
 * called.
 */
package pellevan.saykit.core

import android.content.SharedPreferences

internal class OfflineAdStorageImpl(val dependencies: Dependencies) : OfflineAdStorage {
    interface Dependencies {
        fun preferences(): SharedPreferences
    }
}
