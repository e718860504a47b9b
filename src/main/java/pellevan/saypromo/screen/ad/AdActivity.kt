/*
 * On create it takes the current record from the service locator and finishes at once if there is
 * none. Otherwise it binds the layout's video view, web view and close button and wires their
 * callbacks to an AdViewModelImpl. The only callback that bypasses the view model is the web
 * view's open-url request, which the activity handles itself. Pause and resume reach the view
 * model from both the lifecycle and the offline ad, while the offline ad's hide only finishes the
 * screen.
 */
package pellevan.saypromo.screen.ad

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button

import pellevan.saypromo.R
import pellevan.saypromo.SayPromoThrowable
import pellevan.saypromo.getSayPromoServiceLocator
import pellevan.saypromo.offline.OfflineAd
import pellevan.saypromo.offline.OfflineAdActivityController
import pellevan.saypromo.widget.AdVideoView
import pellevan.saypromo.widget.AdWebView
import pellevan.saypromo.widget.base.VideoPlayerView
import pellevan.saypromo.widget.base.WebPlayerView

/**
 * Shows the record that AdScreenDataManager holds; AdViewModelImpl decides what it does.
 */
internal class AdActivity : Activity(), OfflineAdActivityController {
    /**
     * The getter is public for AdViewModelImpl, and the field is assigned only in onCreate, so
     * reading it any earlier throws.
     */
    lateinit var videoView: AdVideoView
        private set
    lateinit var webView: AdWebView
        private set
    lateinit var closeButton: Button
        private set
    /**
     * Stays null when onCreate found no record, so the lifecycle and offline calls then do
     * nothing.
     */
    private var viewModel: AdViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() returns Unit, so this return leaves onCreate before any view is bound.
        val data = getSayPromoServiceLocator().adScreenDataManager.get() ?: return finish()

        setContentView(R.layout.sp_activity_ad)
        videoView = findViewById(R.id.sp_video)
        webView = findViewById(R.id.sp_web)
        closeButton = findViewById(R.id.sp_close)

        // The local val shadows the field, so the callbacks below capture a non-null view model.
        val viewModel = AdViewModelImpl(data, this).also { viewModel = it }
        videoView.callback = object : VideoPlayerView.Callback {
            override fun onStart(duration: Long, position: Long) = viewModel.onVideoStart(duration, position)
            override fun onComplete() = viewModel.onVideoComplete()
            override fun onClick(x: Float, y: Float) = viewModel.onVideoClick(x, y)
            override fun onError(error: SayPromoThrowable.Video) = viewModel.onVideoError(error)
        }
        webView.callback = object : WebPlayerView.Callback {
            override fun onClick(x: Float, y: Float) = viewModel.onWebClick(x, y)
            override fun onClose() = viewModel.onCloseClick()
            override fun onError(error: SayPromoThrowable.Web) = viewModel.onWebError(error)
            override fun onEvent(event: String, value: String?) = viewModel.onWebEvent(event, value)
            // The result of open is dropped, and nothing is reported to the api for these urls.
            override fun onOpenUrl(url: String) {
                open(url)
            }
            override fun onAction() = viewModel.onWebAction()
        }
        closeButton.setOnClickListener { viewModel.onCloseClick() }
        (data.adScreenApi as? OfflineAd)?.setActivityController(this)
        // Runs last, so every callback and the offline controller are in place before the first
        // part starts playing.
        viewModel.init()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.onDestroy()
    }

    // The offline ad may call these from any thread.
    override fun hide() = runOnUiThread { finish() }

    override fun pause() = runOnUiThread { viewModel?.onPause() }

    override fun resume() = runOnUiThread { viewModel?.onResume() }

    /**
     * Opens the url in another app; false when none can.
     */
    fun open(url: String): Boolean = try {
        // Throws ActivityNotFoundException when no app handles the url, which is caught below.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
