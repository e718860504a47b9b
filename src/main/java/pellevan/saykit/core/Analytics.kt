package pellevan.saykit.core

/**
 * The collection server is not here: each tracked event, with the fields it names, goes to the log.
 */
internal class Analytics(private val logger: Logger) {
    fun track(
        name: String,
        action: String? = null,
        description: String? = null,
        popupRepeatCount: Int? = null,
        popupType: String? = null,
    ) {
        val fields = listOfNotNull(
            action?.let { "action=$it" },
            description?.let { "description=$it" },
            popupRepeatCount?.let { "popupRepeatCount=$it" },
            popupType?.let { "popupType=$it" },
        )
        logger.log("SayKitAnalytics", (listOf(name) + fields).joinToString(" "))
    }
}
