package pellevan.saykit.core

/**
 * What storage.json holds. Every field has a default, so Gson starts from them.
 */
internal data class StorageData(
    val consetWasGranted: Boolean = false,
    val idfv: String? = null,
    val isPremium: Boolean = false,
    val isSmartUser: Boolean = false,
    val playerId: String? = null,
    val rateAppPopupWasShowed: Boolean = false,
    val overriddenSystemLanguage: Int? = null,
)
