package pellevan.saykit.core

import android.net.Uri
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pellevan.saykit.feature.purchase.saypay.ui.activity.SayPayPurchaseActivity

/**
 * Closes the screen once the purchase has a result; an external result opens its url first.
 */
internal class PurchaseStateCollector(private val activity: SayPayPurchaseActivity) {
    suspend fun collect() {
        val result = activity.viewModel.state.result.filterNotNull().first()
        if (result is ExternalResult) {
            ExternalUrlOpener(activity, Uri.parse(result.url))
        }
        activity.finish()
    }
}
