/*
 * Converts the JSON payload of a web purchase response into a SayPayResult and applies it to the
 * view model on its main dispatcher. Any parse error, including a null parse result forced by !!,
 * becomes an ExceptionResult and is not thrown.
 */
package pellevan.saykit.core

import android.util.Patterns
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SayPayWebResponseHandler(
    private val viewModel: PurchaseViewModel,
    private val payload: String
) {
    suspend operator fun CoroutineScope.invoke() {
        LogHelper.log(AppContainer.logger, "SayPayPurchaseViewModel", "onWebResponse", payload)

        // Result names are lowercased, so "SUCCESS" and "success" match alike. A missing result
        // ends up in the else branch as "Unknown web result: null".
        val result = runCatching {
            viewModel.gson.fromJson(payload, WebResultPayload::class.java)!!
        }.fold(
            onSuccess = {
                when (it.result?.lowercase()) {
                    "success" -> SuccessResult
                    "pending" -> PendingResult
                    "failed" -> FailedResult(it.message)
                    "cancel" -> CancelResult
                    "store" -> StoreResult
                    "external" -> {
                        val url = it.url
                        // An external URL must be non-empty, use http or https, and match the
                        // WEB_URL pattern. If not, it becomes a FailedResult that names the URL.
                        if (url.isNullOrEmpty() || !URLUtil.isNetworkUrl(url) || !Patterns.WEB_URL.matcher(url).matches()) {
                            FailedResult(message = "Invalid external payment url: $url")
                        } else {
                            ExternalResult(url = url)
                        }
                    }
                    else -> {
                        val result = FailedResult(message = "Unknown web result: %s".format(it.result))
                        // The report runs in the view model's scope and is not awaited, so the
                        // FailedResult is applied at once.
                        viewModel.scope.launch { ReportUnknownWebResult(viewModel, it).invoke(this) }
                        result
                    }
                }
            },
            onFailure = {
                ExceptionResult(throwable = it)
            }
        )

        withContext(viewModel.state.mainDispatcher) {
            ApplyResultAction(viewModel, result).invoke()
        }
    }
}
