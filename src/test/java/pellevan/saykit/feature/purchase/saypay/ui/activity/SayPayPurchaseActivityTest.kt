/*
 * Drives the SayPay purchase screen under Robolectric, using a session placed in ServiceLocator
 * before each launch. The screen loads the session URL into a WebView that exposes it as the
 * "Android" JavaScript interface. The page reports a JSON result through onPurchaseResult, which
 * is parsed into a SayPayResult, completed once on the session and followed by finishing the
 * screen. Web errors, the back button, link routing, a lost renderer and display cutout insets are
 * checked as well.
 */
package pellevan.saykit.feature.purchase.saypay.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.*
import org.junit.Test
import pellevan.saykit.webRequest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pellevan.saykit.core.*

@RunWith(RobolectricTestRunner::class)
class SayPayPurchaseActivityTest {
    // Holds the session used by the most recent open, so assertions can read its URL and result.
    private var s = SayPaySession("http://127.0.0.1/pay")

    // Each default open makes a fresh session with the same URL and keeps it in s. With laidOut
    // false the activity is only created, not started or resumed.
    private fun open(session: SayPaySession? = SayPaySession(s.url).also { s = it }, laidOut: Boolean = true) = run {
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        ServiceLocator.sayPaySession = session
        Robolectric.buildActivity(SayPayPurchaseActivity::class.java, Intent(getApplication(), SayPayPurchaseActivity::class.java)).let { if (laidOut) it.setup() else it.create() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun started() = shadowOf(getApplication()).nextStartedActivity
    // Opens a screen, feeds it one JSON result and returns what the session completed with; every
    // result must also finish the screen.
    private fun pageResult(json: String): SayPayResult? {
        val a = open().get()
        a.onPurchaseResult(json)
        idle()
        assertTrue(a.isFinishing)
        return s.result.getCompleted()
    }

    @Test
    fun showsSessionPageAndRevealsPanelOnce() {
        // With no session in the locator the screen finishes at once.
        assertTrue(open(null).get().isFinishing)
        val a = open().get()
        val b = a.binding
        val w = shadowOf(b.webView)
        // The panel starts invisible and is revealed only when the page finishes.
        assertEquals(View.INVISIBLE, b.applyLayout.visibility)
        assertEquals(s.url, w.lastLoadedUrl)
        assertSame(a, w.getJavascriptInterface("Android"))
        // The first finished page shows the panel shifted down by its own height. After 300 ms of
        // animation it sits at 0, and another finished page does not move it again.
        b.webView.webViewClient.onPageFinished(b.webView, s.url)
        assertEquals(View.VISIBLE, b.applyLayout.visibility)
        assertEquals(b.applyLayout.height.toFloat(), b.applyLayout.translationY)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        b.webView.webViewClient.onPageFinished(b.webView, s.url)
        assertEquals(0f, b.applyLayout.translationY)
        // If the page finishes before the screen is laid out, the panel stays hidden until the
        // activity is started, resumed and visible.
        val c = open(laidOut = false)
        val v = c.get().binding
        v.webView.webViewClient.onPageFinished(v.webView, s.url)
        assertEquals(View.INVISIBLE, v.applyLayout.visibility)
        c.start().resume().visible()
        idle()
        assertEquals(View.VISIBLE, v.applyLayout.visibility)
    }

    @Test
    fun pageResultClosesScreenAndReachesRequesterOnce() {
        val c = open()
        val a = c.get()
        val r = ExternalResult("https://shop.example/p")
        a.onPurchaseResult("""{"result":"external","url":"${r.url}"}""")
        idle()
        assertTrue(a.isFinishing)
        assertEquals(r, s.result.getCompleted())
        assertEquals(Uri.parse(r.url), started().data)
        // A second result after the first is ignored. Both the session result and the view model
        // state keep the external result, even after destroy.
        a.onPurchaseResult("""{"result":"failed"}""")
        idle()
        c.destroy()
        assertEquals(r, a.viewModel.state.result.value)
    }

    @Test
    fun eachWebResultKind() {
        // Each page result maps to one SayPayResult. An external result needs a web URL, so an ftp
        // address becomes a failure, and an unknown kind becomes a failure that is also logged.
        mapOf(
            """{"result":"success"}""" to SuccessResult,
            """{"result":"pending"}""" to PendingResult,
            """{"result":"failed","message":"m"}""" to FailedResult("m"),
            """{"result":"cancel"}""" to CancelResult,
            """{"result":"store"}""" to StoreResult,
            """{"result":"external","url":"ftp://x.example"}""" to FailedResult("Invalid external payment url: ftp://x.example"),
            """{"result":"odd"}""" to FailedResult("Unknown web result: odd"),
        ).forEach { (j, r) -> assertEquals(j, r, pageResult(j)) }
        assertTrue(ShadowLog.getLogs().any { "unknown result odd" in it.msg })
        // Malformed and empty JSON become exception results instead of throwing.
        assertNotNull((pageResult("{") as ExceptionResult).throwable)
        assertTrue(pageResult("") is ExceptionResult)
    }

    @Test
    fun backReloadWebErrorLinksAndRenderGone() {
        val c = open()
        val a = c.get()
        val b = a.binding
        val w = b.webView
        val client = w.webViewClient
        // A main-page error with code -2 shows the error layout, hides the WebView and logs the
        // code and description.
        client.onReceivedError(w, webRequest(s.url), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net"
        })
        assertEquals(View.VISIBLE, b.errorLayout.visibility)
        assertEquals(View.INVISIBLE, w.visibility)
        assertTrue(ShadowLog.getLogs().any { "handleWebError] code=-2, description=net" in it.msg })
        // Reload asks the WebView to reload, and the next page start hides the error layout again.
        b.reloadButton.performClick()
        assertEquals(1, shadowOf(w).reloadInvocations)
        client.onPageStarted(w, s.url, null)
        assertEquals(View.GONE, b.errorLayout.visibility)
        // A link on the payments host stays in the WebView. A host that only ends with the same
        // name is opened through an external view intent.
        assertFalse(client.shouldOverrideUrlLoading(w, webRequest("https://payments.example/x")))
        assertTrue(client.shouldOverrideUrlLoading(w, webRequest("https://notpayments.example/x")))
        idle()
        assertEquals(Uri.parse("https://notpayments.example/x"), started().data)
        // Back finishes the screen, and destroying it completes the session with a cancel result.
        b.backButton.performClick()
        assertTrue(a.isFinishing)
        c.destroy()
        assertEquals(CancelResult, s.result.getCompleted())
        val g = open().get()
        // A lost renderer is reported as handled, finishes the screen and completes the session
        // with an exception result carrying that message.
        assertTrue(g.binding.webView.webViewClient.onRenderProcessGone(g.binding.webView, null))
        assertTrue(g.isFinishing)
        assertEquals(ExceptionResult(message = "Render process has gone"), s.result.getCompleted())
    }

    @Test
    fun cutoutInsetSetsTopInsetHeight() {
        val b = open().get().binding
        // A top cutout inset of 42 px becomes the height of the custom top inset view.
        ViewCompat.dispatchApplyWindowInsets(b.root, WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 42, 0, 0)).build())
        assertEquals(42, b.customTopInset.layoutParams.height)
    }
}
