/*
 * Loads saved user settings from storage.json once, on first access to the object, and exposes
 * them as properties. Initialization runs the preconditions check first. It then reads and parses
 * the file and uses a default StorageData if the file is missing, unreadable or unparseable. Each
 * failure is logged, tracked and reported.
 */
package pellevan.saykit.core

import java.io.File
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import pellevan.shared.util.trimOrNullIfBlank

internal object Storage {
    val storageFile = File(ServiceLocator.fileSystem.storageDirectory, "storage.json")

    /**
     * There is one extra buffer slot and DROP_OLDEST, so emitting never suspends. A slow collector
     * sees only the newest pending value.
     */
    val events = MutableSharedFlow<Any>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    var consentGranted: Boolean

    var idfv: String?

    var premium: Boolean
    var smartUser: Boolean

    var playerId: String?

    var rateAppPopupShown: Boolean

    /**
     * Reads of this property take the object's monitor.
     */
    @get:Synchronized
    val overriddenSystemLanguage: Int?

    init {
        ServiceLocator.preconditions.check()

        // Both failure branches below return null, so they reach the same default StorageData that
        // a missing file gets.
        val data: StorageData = if (!storageFile.exists()) {
            StorageData()
        } else {
            val json: String? = try {
                if (storageFile.exists()) storageFile.readText(Charsets.UTF_8) else null
            } catch (e: Throwable) {
                ServiceLocator.logger.logException("[Storage][readFile]", e)
                ServiceLocator.analytics.track(
                    "sk_exception",
                    action = "[Storage][readFile]",
                    description = e.message
                )
                ServiceLocator.crashReporter.report(e)
                null
            }
            if (json == null) {
                StorageData()
            } else {
                val parsed: StorageData? = try {
                    ServiceLocator.jsonParser.gsonProvider.gson()
                        .fromJson<StorageData>(json, StorageDataTypeToken().type)
                } catch (e: Throwable) {
                    ServiceLocator.logger.logException("[Storage][deserializeData]", e)
                    ServiceLocator.analytics.track(
                        "sk_exception",
                        action = "[Storage][deserializeData]",
                        description = e.message
                    )
                    ServiceLocator.crashReporter.report(e)
                    null
                }
                parsed ?: StorageData()
            }
        }

        consentGranted = data.consetWasGranted
        idfv = data.idfv.trimOrNullIfBlank()
        premium = data.isPremium
        smartUser = data.isSmartUser
        playerId = data.playerId.trimOrNullIfBlank()
        rateAppPopupShown = data.rateAppPopupWasShowed
        overriddenSystemLanguage = data.overriddenSystemLanguage

        // Collection runs on the IO dispatcher in the app scope, so initialization returns without
        // waiting for it.
        ServiceLocator.appScope.launch(ServiceLocator.dispatchers.ioDispatcher) {
            StorageEventCollector().invoke()
        }
    }
}
