/*
 * Checks how a support link is opened through the deferred link handler. With no activity resumed,
 * nothing is started; once an activity resumes, the support page activity is launched and loads
 * the web URL. A mail link instead opens as a plain view intent.
 */
package pellevan.saykit.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellevan.saykit.feature.support_page.SupportPageActivity

@RunWith(RobolectricTestRunner::class)
class SupportPageLoaderTest {
    @Test
    fun opensDeferredOnceAnActivityIsResumed() {
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val looper = shadowOf(Looper.getMainLooper())
        // Launches one load on the app scope and idles the looper so its work, and any deferred
        // start, has run.
        fun load(u: String) {
            ServiceLocator.appScope.launch { SupportPageLoader(DeferredLinkHandler(ServiceLocator), Uri.parse(u)).load() }
            looper.idle()
        }
        val url = "https://support.example/help"
        load(url)
        // No activity has been resumed yet, so the load is held back rather than starting
        // anything.
        assertNull(app.nextStartedActivity)
        // Resuming an activity lets the held-back load go ahead. The looper is idled after that so
        // the start intent is issued.
        Robolectric.buildActivity(Activity::class.java).setup()
        looper.idle()
        val i = app.nextStartedActivity
        assertEquals(SupportPageActivity::class.java.name, i.component?.className)
        val page = Robolectric.buildActivity(SupportPageActivity::class.java, i).setup().get()
        assertEquals(url, shadowOf(page.binding.content).lastLoadedUrl)

        // Not a web link, so it goes straight to an external view intent instead of the support
        // page.
        load("mailto:help@example.com")
        assertEquals(Intent.ACTION_VIEW, app.nextStartedActivity.action)
    }
}
