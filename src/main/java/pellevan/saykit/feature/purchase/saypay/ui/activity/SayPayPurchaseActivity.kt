/*
 * Hosts the web checkout for the purchase session held by the view model. With no session it
 * finishes at once. Otherwise it configures a web view with JavaScript, DOM storage and a script
 * bridge named Android, then loads the session URL. Page events come back through
 * PurchaseWebViewClient, which toggles views and calls revealContent, and the page reports its
 * result through onPurchaseResult. Destroying the activity tears down the web view and cancels the
 * view model with CancelResult.
 */
package pellevan.saykit.feature.purchase.saypay.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pellevan.saykit.R
import pellevan.saykit.core.AppContainer
import pellevan.saykit.core.CancelResult
import pellevan.saykit.core.LogHelper
import pellevan.saykit.core.PurchaseActionListener
import pellevan.saykit.core.PurchaseResultHandler
import pellevan.saykit.core.PurchaseStateCollector
import pellevan.saykit.core.PurchaseViewModel
import pellevan.saykit.core.PurchaseViewModelFactory
import pellevan.saykit.core.SayPayPurchaseBinding

class SayPayPurchaseActivity : AppCompatActivity(), PurchaseActionListener {

    /**
     * Set in onCreate before the web view client is attached, since that client and the state
     * collector read views through it.
     */
    internal lateinit var binding: SayPayPurchaseBinding
        private set
    internal val viewModel: PurchaseViewModel by viewModels { PurchaseViewModelFactory() }

    /**
     * Guards revealContent so the panel is shown at most once per activity instance.
     */
    private var contentShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogHelper.log(AppContainer.logger, TAG, "onCreate", null)

        setContentView(R.layout.sk_activity_say_pay_purchase)
        binding = SayPayPurchaseBinding(findViewById(R.id.root))
        installInsetsListener()

        val session = viewModel.session
        if (session == null) {
            finish()
        } else {
            // Invisible rather than gone, so the panel still takes part in layout and gets a
            // measured height for revealContent to animate from.
            binding.applyLayout.visibility = View.INVISIBLE
            binding.webView.run {
                webChromeClient = WebChromeClient()

                settings.apply {
                    allowFileAccess = true
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    savePassword = true
                }

                webViewClient = PurchaseWebViewClient(this@SayPayPurchaseActivity)
                // Page scripts see this activity as window.Android, but only its methods annotated
                // with JavascriptInterface, here onPurchaseResult.
                addJavascriptInterface(this@SayPayPurchaseActivity, "Android")

                loadUrl(session.url)
            }
        }

        binding.backButton.setOnClickListener(::onCloseClicked)
        binding.reloadButton.setOnClickListener(::onReloadClicked)

        // The collector runs in the lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            PurchaseStateCollector(this@SayPayPurchaseActivity).collect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.log(AppContainer.logger, TAG, "onDestroy", null)
        binding.webView.destroy()
        // Runs on every destroy, including after onRenderProcessGone has already cancelled with an
        // ExceptionResult.
        viewModel.cancel(CancelResult)
    }

    /**
     * The page calls this on a WebView background thread, and launching in lifecycleScope moves
     * the handling onto the main thread.
     */
    @JavascriptInterface
    fun onPurchaseResult(json: String) {
        lifecycleScope.launch {
            PurchaseResultHandler(this@SayPayPurchaseActivity, json)
        }
    }

    override fun onStart() {
        super.onStart()
        LogHelper.log(AppContainer.logger, TAG, "onStart", null)
    }

    override fun onStop() {
        super.onStop()
        LogHelper.log(AppContainer.logger, TAG, "onStop", null)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onReloadClicked(view: View) {
        binding.webView.reload()
    }

    internal fun showContentAnimated() {
        revealContent(force = true)
    }

    // Shows the content panel once; without force it waits until the panel has been measured
    internal fun revealContent(force: Boolean) {
        if (contentShown) return
        // For example, on the first onPageFinished the panel may still have height 0, so a
        // layout-change listener calls back later, while force skips the wait.
        if (binding.applyLayout.measuredHeight == 0 && !force) {
            binding.applyLayout.addOnLayoutChangeListener(ContentLayoutChangeListener(this))
            return
        }

        contentShown = true
        binding.applyLayout.visibility = View.VISIBLE

        // A forced reveal of an unmeasured panel only becomes visible, with no slide. Otherwise
        // the panel starts one panel height below its place and slides up over 250 ms.
        if (binding.applyLayout.measuredHeight != 0) {
            binding.applyLayout.translationY = binding.applyLayout.height.toFloat()
            binding.applyLayout.animate()
                .translationY(0f)
                .setDuration(250L)
                .setInterpolator(LinearOutSlowInInterpolator())
                .start()
        }
    }

    private fun installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyTopInset)
    }

    private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the display cutout counts, so a 96 px notch gives customTopInset a height of 96
        // regardless of the status bar.
        val windowInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val topInset = windowInsets.top

        // Skips the layout update when the height already matches, avoiding a relayout on each
        // inset dispatch.
        if (binding.customTopInset.layoutParams.height != topInset) {
            binding.customTopInset.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = topInset
            }
        }

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    companion object {
        private const val TAG = "SayPayPurchaseActivity"
    }
}
