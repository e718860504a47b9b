/*
 * Hosts the support page in a WebView with JavaScript on and SupportPageWebViewClient attached. It
 * also has internal methods for opening links, hiding the progress view and closing with an
 * analytics event.
 */
package pellevan.saykit.feature.support_page

import android.app.ActivityManager
import android.os.Bundle
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import pellevan.saykit.R
import pellevan.saykit.core.LinkOpenMode
import pellevan.saykit.core.ServiceLocator
import pellevan.saykit.core.SupportPageWebViewClient

/**
 * Shows the support page at the intent's url.
 */
class SupportPageActivity : AppCompatActivity() {
    /**
     * Set in onCreate before anything reads it; only this class can assign it.
     */
    internal lateinit var binding: SupportPageBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sk_activity_support_page)
        binding = SupportPageBinding(findViewById(R.id.sk_support_root))

        // An intent without data closes the screen at once, before the WebView is set up.
        val url = intent.dataString ?: return finish()
        binding.content.settings.javaScriptEnabled = true
        binding.content.webViewClient = SupportPageWebViewClient(this)
        // JavaScript and the client are set before loading, so the first page already uses them.
        binding.content.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed with the activity, so it does not outlive the screen.
        binding.content.destroy()
    }

    /**
     * Without the app's main process nothing more will come to the page, so it stops waiting.
     */
    internal fun stopProgressIfNoCoreProcess() {
        // A null process list counts as empty, so the progress view is hidden in that case.
        val processes = getSystemService(ActivityManager::class.java).runningAppProcesses.orEmpty()
        // Only a process named exactly as the package matches; a name such as package:support does
        // not.
        if (processes.none { it.processName == packageName }) {
            binding.progress.isVisible = false
        }
    }

    internal suspend fun openLink(request: WebResourceRequest) {
        // Opened at once and as external, so even a support-host link goes to another app instead
        // of a new support page.
        ServiceLocator.linkRouter().open(request.url, LinkOpenMode.Immediate, true)
    }

    internal fun notifyClosed() {
        // Tracked before finish, so every close through here is counted.
        ServiceLocator.analytics.track("sk_support_page_closed")
        finish()
    }
}
