package pellevan.shared.platform

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

public fun AdvertisingClient(
    dependencies: AdvertisingClient.Dependencies,
): AdvertisingClient = object : AdvertisingClient, AdvertisingClient.Dependencies by dependencies {
    // The ad services block, so they are never asked on the calling thread.
    override suspend fun getAdvertisingId(): String? = withContext(Dispatchers.IO) {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        if (info.isLimitAdTrackingEnabled) null else info.id
    }
}
