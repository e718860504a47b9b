/*
 * Drives the purchase activity's views from web page events: a page start shows progress and hides
 * the error layout, a finish hides progress and reveals the content panel, and a main-frame error
 * swaps the web view for the error layout and reports the error to the view model. It reads the
 * activity's binding directly, so it must be attached only after that binding is set.
 */
package pellevan.saykit.feature.purchase.saypay.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pellevan.saykit.core.ExceptionResult
import pellevan.saykit.core.ExternalUrlOpener

class PurchaseWebViewClient(
    val activity: SayPayPurchaseActivity
) : WebViewClient() {

    override fun onPageFinished(webView: WebView, url: String?) {
        super.onPageFinished(webView, url)
        activity.revealContent(false)
        activity.binding.progressView.visibility = View.GONE
        // An error during this load has already shown the error layout and hidden the web view, so
        // the web view is left hidden rather than covering the error.
        if (activity.binding.errorLayout.visibility != View.VISIBLE) {
            activity.binding.webView.visibility = View.VISIBLE
        }
    }

    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        activity.binding.progressView.visibility = View.VISIBLE
        activity.binding.webView.visibility = View.VISIBLE
        if (activity.binding.errorLayout.visibility == View.VISIBLE) {
            activity.binding.errorLayout.visibility = View.GONE
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Subresource failures, such as an image, are ignored, while a null request is handled as
        // a main-frame error.
        if (request?.isForMainFrame == false) return
        activity.binding.progressView.visibility = View.GONE
        activity.binding.errorLayout.visibility = View.VISIBLE
        activity.binding.webView.visibility = View.INVISIBLE
        // Missing error details are reported as code 0 and the text "null".
        activity.viewModel.handleWebError(error?.errorCode ?: 0, error?.description?.toString() ?: "null")
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
        activity.viewModel.cancel(ExceptionResult(message = "Render process has gone"))
        activity.finish()
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val host = request.url.host
        // Accepts the host itself or any subdomain, because the dot check rejects lookalikes such
        // as xpayments.example, and returning false lets the web view load the URL itself.
        if (host != null && (host == "payments.example" || host.endsWith(".payments.example"))) {
            return false
        }

        // Links outside the purchase host are not loaded in the web view
        activity.lifecycleScope.launch {
            ExternalUrlOpener(activity, request)
        }
        return true
    }
}
