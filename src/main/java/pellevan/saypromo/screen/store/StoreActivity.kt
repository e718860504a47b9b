/*
 * It finishes at once when the record or its external page file is missing. Otherwise an AdWebView
 * built in code becomes the whole screen and loads that file from storage. Web callbacks go to a
 * StoreActivityCallback that holds the record and this activity, and the lifecycle calls pause,
 * resume and stop the view.
 */
package pellevan.saypromo.screen.store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import pellevan.saypromo.getSayPromoServiceLocator
import pellevan.saypromo.screen.ad.AdScreenApi
import pellevan.saypromo.screen.ad.data.FileSourceData
import pellevan.saypromo.widget.AdWebView

/**
 * Shows the external page of the record that AdScreenDataManager holds.
 */
internal class StoreActivity : Activity() {
    /**
     * Set in onCreate only when a page file exists; reading it before then throws.
     */
    lateinit var adScreenApi: AdScreenApi
        private set
    /**
     * Null when onCreate finished early, so the lifecycle calls skip the view.
     */
    private var webView: AdWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = getSayPromoServiceLocator().adScreenDataManager.get()
        val file = data?.externalPageFile ?: return finish()
        adScreenApi = data.adScreenApi

        webView = AdWebView(this).apply {
            setContentView(this)
            callback = StoreActivityCallback(data, this@StoreActivity)
            start(FileSourceData.Storage(file))
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.resume()
    }

    override fun onPause() {
        super.onPause()
        webView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.stop()
    }

    /**
     * Opens the url in another app; false when none can.
     */
    fun open(url: String): Boolean = try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
