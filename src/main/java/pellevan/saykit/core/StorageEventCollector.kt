/*
 * Suspends for as long as Storage.events keeps emitting. Each emission takes a fresh snapshot of
 * Storage's fields and rewrites the whole file.
 */
package pellevan.saykit.core

/**
 * On each Storage event, writes Storage's current values to storage.json.
 */
internal class StorageEventCollector {
    suspend operator fun invoke() {
        Storage.events.collect {
            // Values are read when the event is handled, not taken from the event, so each write
            // holds the state at that moment.
            val data = StorageData(
                consetWasGranted = Storage.consentGranted,
                idfv = Storage.idfv,
                isPremium = Storage.premium,
                isSmartUser = Storage.smartUser,
                playerId = Storage.playerId,
                rateAppPopupWasShowed = Storage.rateAppPopupShown,
                overriddenSystemLanguage = Storage.overriddenSystemLanguage,
            )
            // A failed write is logged and skipped, so collection goes on with the next event;
            // writeText replaces the file's whole content.
            try {
                Storage.storageFile.writeText(ServiceLocator.jsonParser.gsonProvider.gson().toJson(data))
            } catch (e: Exception) {
                ServiceLocator.logger.logException("[Storage][writeFile]", e)
            }
        }
    }
}
