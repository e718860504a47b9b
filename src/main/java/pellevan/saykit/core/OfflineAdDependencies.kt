/*
 * Lists what the offline ad flow needs from its host, one getter per need. ServiceLocator answers
 * each with a field it holds, so repeated calls return the same object.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import pellevan.saypromo.SayPromo
import pellevan.shared.platform.CurrentDuration

internal interface OfflineAdDependencies {
    fun logger(): Logger
    fun analytics(): Analytics
    fun remoteConfig(): RemoteConfig
    fun scope(): CoroutineScope
    fun localization(): Localization
    fun activityTracker(): ActivityTracker
    fun offlineAdStorage(): OfflineAdStorage
    fun userSession(): UserSession
    fun activityLifecycle(): ActivityLifecycle
    fun sayPromo(): SayPromo
    fun purchases(): Purchases
    fun alertPresenter(): AlertPresenter
    fun getCurrentDuration(): CurrentDuration
}
