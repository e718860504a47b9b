package pellevan.saykit.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The first table that has the key gives the text; without one, the key stands.
 */
internal class LocalizationImpl : Localization {
    val tables = CopyOnWriteArrayList<LocalizationTable?>()

    override fun getString(key: String): String =
        tables.firstNotNullOfOrNull { it?.strings()?.get(key) } ?: key
}
