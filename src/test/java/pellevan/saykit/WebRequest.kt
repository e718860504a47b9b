package pellevan.saykit

import android.net.Uri
import android.webkit.WebResourceRequest

/**
 * A main-frame GET of url, as a WebView hands it to its client.
 */
internal fun webRequest(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = mapOf<String, String>()
}
