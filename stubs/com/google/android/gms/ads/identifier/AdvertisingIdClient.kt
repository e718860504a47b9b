// Stand-in for the advertising id client of Google's ads services, which live on a device and are
// not here. Like the device, it makes one random id and keeps it until the app's data is cleared.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

public class AdvertisingIdClient {
    public class Info(public val id: String?, public val isLimitAdTrackingEnabled: Boolean)

    public companion object {
        @JvmStatic
        public fun getAdvertisingIdInfo(context: Context): Info {
            val preferences = context.getSharedPreferences("ads_identifier", Context.MODE_PRIVATE)
            val id = preferences.getString("id", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("id", it).apply() }
            return Info(id, isLimitAdTrackingEnabled = false)
        }
    }
}
