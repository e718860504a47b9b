/*
 * Shows a local HTML ad in a transparent WebView and bridges it in both directions. The page calls
 * native code through an object named SayPromo, whose calls reach the assigned callback, and
 * native code calls functions on window.sayPromoBridge. start reads the HTML, injects a script
 * after the head tag and loads the page. When the page finishes loading, the view pushes dark
 * mode, device name, locale, a ready signal and the current visibility. pause and resume change
 * that visibility, and stop destroys the view.
 */
package pellevan.saypromo.widget.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale
import pellevan.saypromo.R
import pellevan.saypromo.SayPromoThrowable
import pellevan.saypromo.common.DeviceInfo
import pellevan.saypromo.getSayPromoServiceLocator
import pellevan.saypromo.screen.ad.data.FileSourceData
import pellevan.saypromo.util.script
import pellevan.saypromo.web.WebPlayerJavaScriptInterface

internal abstract class WebPlayerView : WebView {
    interface Callback {
        fun onClick(x: Float, y: Float) {}
        fun onClose() {}
        fun onError(error: SayPromoThrowable.Web) {}
        fun onEvent(event: String, value: String?) {}
        fun onOpenUrl(url: String) {}
        fun onAction() {}
    }

    /**
     * Set once the page has finished loading; before that, visibility changes are only stored.
     */
    private var isReady = false
    /**
     * Last visibility requested by pause or resume; it is sent when the page becomes ready and
     * again on each later change.
     */
    private var isVisible = false
    var callback: Callback? = null

    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context) : super(context)  {
        // In the layout editor, none of the setup below runs.
        if (!isInEditMode) {
            val deviceInfo = context.getSayPromoServiceLocator().deviceInfo

            // View
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // Settings
            settings.apply {
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                databaseEnabled = false
                domStorageEnabled = false
                javaScriptEnabled = true
                loadsImagesAutomatically = true
                @Suppress("DEPRECATION")
                pluginState = WebSettings.PluginState.OFF
                saveFormData = false
                @Suppress("DEPRECATION")
                savePassword = false
                useWideViewPort = true

                setGeolocationEnabled(false)
                @Suppress("DEPRECATION")
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }
            // WebChromeClient
            webChromeClient = object: WebChromeClient() {
                // Remembers the full-screen view so that onHideCustomView removes the same view
                // from the parent.
                private var view: View? = null
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    // The view is added to this WebView's parent, which has to be a ViewGroup or
                    // the cast throws.
                    this.view = view
                    (parent as ViewGroup).addView(view)
                }
                override fun onHideCustomView() {
                    (parent as ViewGroup).removeView(view)
                }
                // Cancelling the result and returning true means no alert dialog is ever shown.
                override fun onJsAlert(view: WebView?, message: String?, defaultValue: String?, result: JsResult?): Boolean {
                    result?.cancel()
                    return true
                }
            }
            // WebViewClient
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Ready is set before the bridge calls, so any pause or resume that arrives
                    // afterwards is forwarded at once.
                    isReady = true
                    setDarkMode()
                    setDeviceName(deviceInfo)
                    setLocale()
                    // setReady is sent after the dark mode, device name and locale values, and
                    // visibility follows it.
                    setReady()
                    setVisibility()
                }
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    callback?.onError(SayPromoThrowable.Web(
                        "onReceivedError: code=$errorCode, description=$description, url=$failingUrl"
                    ))
                }
                // Returning true blocks every navigation inside the view; pages open links through
                // the bridge's openUrl instead.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = true
            }
            // WebPlayerJavaScriptInterface
            WebPlayerJavaScriptInterface(
                onClick = { x, y -> callback?.onClick(x, y) },
                onClose = { callback?.onClose() },
                onEvent = { e, v -> callback?.onEvent(e, v) },
                onOpenUrl = { url -> callback?.onOpenUrl(url) },
                onAction = { callback?.onAction() },
            ).let { i ->
                addJavascriptInterface(i, "SayPromo")
            }
            // Appearance
            setBackgroundColor(Color.TRANSPARENT)
            // Starts at 100 percent zoom.
            setInitialScale(100)
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Configures the view exactly as the single-argument constructor does.
        if (!isInEditMode) {
            val deviceInfo = context.getSayPromoServiceLocator().deviceInfo

            // View
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // Settings
            settings.apply {
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                databaseEnabled = false
                domStorageEnabled = false
                javaScriptEnabled = true
                loadsImagesAutomatically = true
                @Suppress("DEPRECATION")
                pluginState = WebSettings.PluginState.OFF
                saveFormData = false
                @Suppress("DEPRECATION")
                savePassword = false
                useWideViewPort = true

                setGeolocationEnabled(false)
                @Suppress("DEPRECATION")
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }
            // WebChromeClient
            webChromeClient = object: WebChromeClient() {
                private var view: View? = null
                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    this.view = view
                    (parent as ViewGroup).addView(view)
                }
                override fun onHideCustomView() {
                    (parent as ViewGroup).removeView(view)
                }
                override fun onJsAlert(view: WebView?, message: String?, defaultValue: String?, result: JsResult?): Boolean {
                    result?.cancel()
                    return true
                }
            }
            // WebViewClient
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    isReady = true
                    setDarkMode()
                    setDeviceName(deviceInfo)
                    setLocale()
                    setReady()
                    setVisibility()
                }
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    callback?.onError(SayPromoThrowable.Web(
                        "onReceivedError: code=$errorCode, description=$description, url=$failingUrl"
                    ))
                }
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = true
            }
            // WebPlayerJavaScriptInterface
            WebPlayerJavaScriptInterface(
                onClick = { x, y -> callback?.onClick(x, y) },
                onClose = { callback?.onClose() },
                onEvent = { e, v -> callback?.onEvent(e, v) },
                onOpenUrl = { url -> callback?.onOpenUrl(url) },
                onAction = { callback?.onAction() },
            ).let { i ->
                addJavascriptInterface(i, "SayPromo")
            }
            // Appearance
            setBackgroundColor(Color.TRANSPARENT)
            setInitialScale(100)
        }
    }

    fun pause() {
        isVisible = false
        if (isReady) setVisibility()
    }

    fun resume() {
        isVisible = true
        if (isReady) setVisibility()
    }

    /**
     * Read failures and any other failures are reported to the callback as a web error instead of
     * being thrown.
     */
    fun start(data: FileSourceData) {
        try {
            // Only the first <head> is changed; a page without that exact tag loads without the
            // script.
            readHtml(data).replaceFirst(
                oldValue = "<head>",
                newValue = "<head>\n\n<script type=\"text/javascript\">${script}</script>\n"
            ).let {
                // With a null base URL the HTML string is loaded as inline data, declared as UTF-8
                // HTML.
                loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        } catch (throwable: Throwable) {
            callback?.onError(SayPromoThrowable.Web("[WebPlayerView][start] ${throwable.message}"))
        }
    }

    fun stop() {
        // After destroy, the view cannot be started again.
        stopLoading()
        destroy()
    }

    /**
     * Reads the whole file as UTF-8 text and closes the stream.
     */
    private fun readHtml(data: FileSourceData) = when (data) {
        is FileSourceData.Asset  -> context.assets.open(data.path)
        is FileSourceData.Storage -> data.file.inputStream()
    }.reader().use { it.readText() }

    private fun setDarkMode() {
        // Inserted into the script as the literal true or false, taken from the sp_dark_mode
        // resource.
        val isDarkMode = resources.getBoolean(R.bool.sp_dark_mode)
        evaluateJavascript("window.sayPromoBridge.setDarkMode($isDarkMode)", null)
    }

    private fun setDeviceName(info: DeviceInfo) {
        evaluateJavascript("window.sayPromoBridge.setDeviceName('${info.name}')", null)
    }

    private fun setLocale() {
        // Only the language part of the default locale is sent, such as en.
        val locale = Locale.getDefault().language
        evaluateJavascript("window.sayPromoBridge.setLocale('$locale')", null)
    }

    private fun setReady() {
        evaluateJavascript("window.sayPromoBridge.setReady()", null)
    }

    /**
     * Sends the stored flag as a JavaScript boolean literal.
     */
    private fun setVisibility() {
        evaluateJavascript("window.sayPromoBridge.setVisibility($isVisible)", null)
    }
}
