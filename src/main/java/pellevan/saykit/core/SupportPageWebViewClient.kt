/*
 * Switches the support page activity's progress, error and content views in answer to WebView
 * callbacks. When a load starts, a visible error is hidden and the progress view returns. When a
 * load finishes, progress is hidden and the content is shown, unless the error view is up. A
 * main-frame error leaves only the error view showing. All three of these callbacks also call
 * stopProgressIfNoCoreProcess. Links to other hosts are handed to the activity, and a lost render
 * process closes it.
 */
package pellevan.saykit.core

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pellevan.saykit.feature.support_page.SupportPageActivity

internal class SupportPageWebViewClient(
    private val activity: SupportPageActivity
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        activity.stopProgressIfNoCoreProcess()

        if (activity.binding.errorView.isVisible) {
            activity.binding.errorView.isVisible = false
            activity.binding.progress.isVisible = true
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.binding.progress.isVisible = false
        if (!activity.binding.errorView.isVisible) {
            activity.binding.content.isVisible = true
        }

        activity.stopProgressIfNoCoreProcess()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Subresource errors are ignored. A null request does not equal false, so it is treated as
        // a main-frame error.
        if (request?.isForMainFrame == false) return
        activity.binding.errorView.isVisible = true
        activity.binding.progress.isVisible = false
        activity.binding.content.isVisible = false

        activity.stopProgressIfNoCoreProcess()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only this exact host loads inside the WebView. Any other URL is opened by the activity
        // in its lifecycle scope, and returning true stops the WebView from loading it.
        val isOurUrl = request.url.host == "support.example"
        return if (isOurUrl) {
            false
        } else {
            activity.lifecycleScope.launch { activity.openLink(request) }
            true
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        activity.notifyClosed()
        // Returning true tells the WebView the render-process loss was handled, so the app process
        // is not killed with it.
        return true
    }
}
