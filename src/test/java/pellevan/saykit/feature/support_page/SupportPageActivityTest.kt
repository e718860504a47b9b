/*
 * Checks the support page screen, which loads the URL from its intent into a WebView and switches
 * between progress, content and error views. Errors on sub-resources are ignored, while a
 * main-page error shows the error view when the page finishes. Links on the same host stay in the
 * page and other hosts go to a view intent. A lost renderer closes the screen and logs a close
 * event.
 */
package pellevan.saykit.feature.support_page

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import org.junit.Assert.*
import org.junit.Test
import pellevan.saykit.webRequest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pellevan.saykit.core.SayKitInitProvider

@RunWith(RobolectricTestRunner::class)
class SupportPageActivityTest {
    private val url = "https://support.example/faq"
    /**
     * Starts the screen with the given URL as intent data; null means no data at all.
     */
    private fun start(url: String?) =
        Robolectric.buildActivity(SupportPageActivity::class.java, Intent().setData(url?.let(Uri::parse))).setup().get()

    @Test
    fun showsPageAndSwitchesViews() {
        // Without a URL to load the screen finishes straight away.
        assertTrue(start(null).isFinishing)
        val a = start(url)
        val b = a.binding
        val web = b.content
        val c = web.webViewClient
        // Visibility of progress, content and error views, in that order.
        fun views() = listOf(b.progress, web, b.errorView).map { it.isVisible }
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        c.onPageStarted(web, url, null)
        assertEquals(listOf(true, false, false), views())
        // An error on an image request, not the main frame, is ignored, so the page finishes to
        // the content view.
        c.onReceivedError(web, webRequest("$url.png", false), null)
        c.onPageFinished(web, url)
        assertEquals(listOf(false, true, false), views())
        // An error with no request counts as a page error, so finishing now shows the error view.
        c.onReceivedError(web, null, null)
        c.onPageFinished(web, url)
        assertEquals(listOf(false, false, true), views())
        c.onPageStarted(web, url, null)
        assertEquals(listOf(true, false, false), views())
        // With an empty running-process list, a page start leaves all three views hidden.
        shadowOf(a.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        c.onPageStarted(web, url, null)
        assertEquals(listOf(false, false, false), views())
    }

    @Test
    fun routesLinksAndClosesWhenRendererGone() {
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val a = start(url)
        val web = a.binding.content
        val c = web.webViewClient
        // A deeper path on the support host is not overridden and starts nothing.
        assertFalse(c.shouldOverrideUrlLoading(web, webRequest("https://support.example/faq/2")))
        assertNull(app.nextStartedActivity)
        // Another host is overridden and opened as a view intent with that exact URL.
        assertTrue(c.shouldOverrideUrlLoading(web, webRequest("https://other.example/x")))
        val i = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals("https://other.example/x", i.dataString)
        // Returning true marks the lost renderer as handled; the screen finishes and logs
        // sk_support_page_closed.
        assertTrue(c.onRenderProcessGone(web, null))
        assertTrue(a.isFinishing)
        assertTrue(ShadowLog.getLogs().any { it.msg == "sk_support_page_closed" })
    }
}
