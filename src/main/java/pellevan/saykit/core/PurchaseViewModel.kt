/*
 * Holds one SayPay purchase for its screen: the session, which may be null, a Gson and the result
 * state. It ends the purchase through ApplyResultAction and reports page load errors.
 */
package pellevan.saykit.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

internal class PurchaseViewModel(
    val session: SayPaySession?,
    val gson: Gson,
) : ViewModel() {
    val state = PurchaseState()
    /**
     * This is viewModelScope, so work launched here is cancelled when the view model is cleared.
     */
    val scope: CoroutineScope
        get() = viewModelScope

    /**
     * Ends the purchase with result, unless it has ended already.
     */
    fun cancel(result: SayPayResult) {
        ApplyResultAction(this, result).invoke()
    }

    /**
     * Only logs and tracks the error and sets no result, so the purchase stays open.
     */
    fun handleWebError(code: Int, description: String) {
        ServiceLocator.logger.logError("[SayPayPurchaseViewModel][handleWebError] code=$code, description=$description")
        ServiceLocator.analytics.track(
            "sk_error",
            action = "[SayPayPurchaseViewModel][handleWebError]",
            description = "code=$code, description=$description",
        )
    }
}
