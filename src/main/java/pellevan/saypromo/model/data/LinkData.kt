package pellevan.saypromo.model.data

/**
 * Where a click on the ad leads. A store link falls back to its second url when no app opens the
 * first.
 */
internal sealed interface LinkData {
    data class Browser(val url: String) : LinkData
    data class Catalog(val params: String) : LinkData
    data class Store(val mainUrl: String, val fallbackUrl: String) : LinkData
}
