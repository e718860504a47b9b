/*
 * Reads RemoteConfigHolder's current config on each access rather than keeping a copy.
 */
package pellevan.saykit.core

internal class RemoteConfig {
    val config: Config
        get() = RemoteConfigHolder.current

    class Config(val ads_settings: AdConfig = AdConfig())
}
