/*
 * Supplies the SDK's fixed version, which TokenLoader puts into its token, as a number code and a
 * dotted name.
 */
package pellevan.saypromo.common

internal interface SdkVersion {
    val code: Int
    val name: String
}

internal fun SdkVersion() = object : SdkVersion {
    override val code = 2026052220
    override val name = "26.5.22.20"
}
