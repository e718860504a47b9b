package pellevan.shared.platform

import android.content.Context

/**
 * The one place that asks the device's ad services for the advertising id.
 */
public interface AdvertisingClient {
    public interface Dependencies {
        public val context: Context
    }

    /**
     * Null when the device has no id to give, or the user has limited ad tracking.
     */
    public suspend fun getAdvertisingId(): String?
}
