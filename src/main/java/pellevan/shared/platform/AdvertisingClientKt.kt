package pellevan.shared.platform

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public fun AdvertisingClient(
    dependencies: AdvertisingClient.Dependencies,
): AdvertisingClient = object : AdvertisingClient, AdvertisingClient.Dependencies by dependencies {
    // The ad services block, so they are never asked on the calling thread.
    override suspend fun getAdvertisingId(): String? = withContext(Dispatchers.IO) {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        if (info.isLimitAdTrackingEnabled) null else info.id
    }
}
