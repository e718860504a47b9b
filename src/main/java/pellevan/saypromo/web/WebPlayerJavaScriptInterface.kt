/*
 * Exposes methods that the page's JavaScript can call, each forwarding its arguments to the
 * matching lambda given at construction; WebPlayerView registers an instance under the name
 * SayPromo.
 */
package pellevan.saypromo.web

import android.webkit.JavascriptInterface

internal class WebPlayerJavaScriptInterface(
    private val onClick: (x: Float, y: Float) -> Unit,
    private val onClose: () -> Unit,
    private val onEvent: (event: String, value: String?) -> Unit,
    private val onOpenUrl: (url: String) -> Unit,
    private val onAction: () -> Unit
) {
    @JavascriptInterface
    fun onClick(x: Float, y: Float) = onClick.invoke(x, y)
    @JavascriptInterface
    fun onClose() = onClose.invoke()
    /**
     * The one-argument form forwards a null value, so a page can send an event without a value.
     */
    @JavascriptInterface
    fun onEvent(event: String) = onEvent.invoke(event, null)
    @JavascriptInterface
    fun onEvent(event: String, value: String?) = onEvent.invoke(event, value)
    @JavascriptInterface
    fun openUrl(url: String) = onOpenUrl.invoke(url)
    /**
     * A showAlert call from the page reaches the onAction lambda.
     */
    @JavascriptInterface
    fun showAlert() = onAction.invoke()
}
