package pellevan.saykit

import android.net.Uri
import android.webkit.WebResourceRequest

/**
 * A GET of url (main-frame unless told), as a WebView hands it to its client.
 */
internal fun webRequest(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = mapOf<String, String>()
}
