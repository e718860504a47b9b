package pellevan.shared.manager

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
