/*
 * Runs the activity's view-model handler for the page's JSON inside a scope that returns only
 * after its children finish.
 */
package pellevan.saykit.core

import kotlinx.coroutines.coroutineScope
import pellevan.saykit.feature.purchase.saypay.ui.activity.SayPayPurchaseActivity

/**
 * Hands the page's result to SayPayWebResponseHandler.
 */
@Suppress("FunctionName")
internal suspend fun PurchaseResultHandler(activity: SayPayPurchaseActivity, json: String) = coroutineScope {
    // coroutineScope makes the call wait for any coroutines the handler launches before it
    // returns.
    with(SayPayWebResponseHandler(activity.viewModel, json)) { invoke() }
}
