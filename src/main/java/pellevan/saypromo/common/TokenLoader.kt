package pellevan.saypromo.common

import android.util.Base64

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import pellevan.saypromo.SayPromoTokenCallback
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.util.ignoreErrorCoroutineContext

/**
 * The token is the SDK's version and, when there is one, the advertising id, as base64 JSON. The
 * callback gets it on the work context.
 */
internal class TokenLoader(
    private val coroutineScope: CoroutineScope,
    private val coroutineContexts: CoroutineContexts,
    private val advertisingIdManager: AdvertisingIdManager,
    private val sdkVersion: SdkVersion,
) {
    fun load(callback: SayPromoTokenCallback) {
        coroutineScope.launch(coroutineContexts.work + ignoreErrorCoroutineContext) {
            val json = JSONObject()
                .put("sdk_version_code", sdkVersion.code)
                .put("sdk_version", sdkVersion.name)
                .put("advertising_id", advertisingIdManager.getOrLoad())
            callback.onToken(Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE))
        }
    }
}
