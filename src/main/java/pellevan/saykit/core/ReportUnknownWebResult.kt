/*
 * Logs and tracks a web result that the purchase flow has no branch for, adding the session's url
 * for context.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

internal class ReportUnknownWebResult(
    private val viewModel: PurchaseViewModel,
    private val payload: WebResultPayload,
) {
    /**
     * Sets no result, so the purchase stays open after the report.
     */
    operator fun invoke(scope: CoroutineScope) {
        ServiceLocator.logger.logError("[SayPayPurchaseViewModel][onWebResponse] unknown result ${payload.result}")
        ServiceLocator.analytics.track(
            "sk_error",
            action = "[SayPayPurchaseViewModel][onWebResponse]",
            description = "Unknown web result: ${payload.result}, url=${viewModel.session?.url}",
        )
    }
}
