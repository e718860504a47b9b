package pellevan.shared.manager

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pellevan.shared.platform.AdvertisingClient

public interface AdvertisingIdManager {
    public interface Dependencies {
        public val advertisingClient: AdvertisingClient
    }

    /**
     * Loads the advertising id on the first call and keeps it; null when none can be had.
     */
    public suspend fun getOrLoad(): String?
}

public fun AdvertisingIdManager(
    dependencies: AdvertisingIdManager.Dependencies,
): AdvertisingIdManager = object : AdvertisingIdManager, AdvertisingIdManager.Dependencies by dependencies {
    private val mutex = Mutex()
    private var loaded = false
    private var id: String? = null

    // Concurrent callers wait for the one load; its answer, null included, is kept.
    override suspend fun getOrLoad(): String? = mutex.withLock {
        if (!loaded) {
            id = runCatching { advertisingClient.getAdvertisingId() }.getOrNull()
            loaded = true
        }
        id
    }
}
