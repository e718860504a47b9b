package pellevan.saykit.core

/**
 * The current remote settings, as the app last received them.
 */
internal object RemoteConfigHolder {
    @Volatile
    var current = RemoteConfig.Config()
}
