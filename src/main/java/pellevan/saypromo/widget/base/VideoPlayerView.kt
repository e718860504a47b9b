/*
 * Plays one video file into a texture view through an ExoPlayer, sizes itself to the video's
 * aspect ratio, and reports start, completion, clicks and errors to a single callback. start
 * releases any earlier player, then builds and prepares a new one. resume plays it, pause halts
 * it, and stop releases it. A click position is recorded on touch down as a fraction of the view
 * size and delivered by the click listener.
 */
package pellevan.saypromo.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import pellevan.saypromo.SayPromoThrowable
import pellevan.saypromo.screen.ad.data.FileSourceData

internal abstract class VideoPlayerView : TextureView {
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Null before start and after stop; every control method returns early while it is null.
     */
    private var player: Player? = null
    private var clickX = 0f
    private var clickY = 0f

    interface Callback {
        fun onStart(duration: Long, position: Long) {}
        fun onComplete() {}
        fun onClick(x: Float, y: Float) {}
        fun onError(error: SayPromoThrowable.Video)
    }

    var callback: Callback? = null

    constructor(context: Context) : super(context) {
        setOnClickListener {
            callback?.onClick(clickX, clickY)
        }
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnClickListener {
            callback?.onClick(clickX, clickY)
        }
    }

    /**
     * Fits the largest box with the video's aspect ratio inside the given bounds by comparing
     * cross products instead of dividing. For example, bounds of 1080 by 1920 and a 1920 by 1080
     * video give viewWH 1166400 and viewHW 3686400, so the width stays 1080 and the height becomes
     * 1166400 / 1920 = 607.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoHeight > 0 && videoWidth > 0) {
            val maxW = MeasureSpec.getSize(widthMeasureSpec)
            val maxH = MeasureSpec.getSize(heightMeasureSpec)
            val viewWH = maxW * videoHeight
            val viewHW = maxH * videoWidth
            when {
                viewHW < viewWH -> setMeasuredDimension(viewHW / videoHeight, maxH)
                viewHW > viewWH -> setMeasuredDimension(maxW, viewWH / videoWidth)
                else -> setMeasuredDimension(maxW, maxH)
            }
        } else {
            // Until setVideoSize supplies positive dimensions, the view takes no space.
            setMeasuredDimension(0, 0)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A touch at x 540 in a 1080-pixel-wide view is stored as 0.5; super.onTouchEvent
            // later fires the click listener, which reads these values.
            clickX = event.x / width
            clickY = event.y / height
        }
        return super.onTouchEvent(event)
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val callback = callback ?: return
            when (playbackState) {
                Player.STATE_ENDED -> {
                    callback.onComplete()
                }
                // READY is reached again after buffering, so onStart can be reported more than
                // once for one video.
                Player.STATE_READY -> {
                    val player = player ?: return
                    callback.onStart(player.duration, player.currentPosition)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            val callback = callback ?: return
            callback.onError(SayPromoThrowable.Video(
                "[VideoPlayerView][onPlayerError] error=${error.errorCodeName}, message=${error.message}"
            ))
        }
    }

    fun pause() {
        val player = player ?: return
        if (player.playWhenReady) {
            player.pause()
        }
    }

    fun resume() {
        val player = player ?: return
        // start only prepares the player, so this play call is what begins playback; onStart is
        // reported here as well as from the READY state.
        if (!player.isPlaying) {
            player.play()
            callback?.onStart(player.duration, player.currentPosition)
        }
    }

    /**
     * Parameters are height first; the new size takes effect through the layout pass requested
     * here.
     */
    fun setVideoSize(videoHeight: Int, videoWidth: Int) {
        this.videoHeight = videoHeight
        this.videoWidth = videoWidth

        requestLayout()
    }

    fun start(data: FileSourceData) {
        // Releases any earlier player so that one view never drives two players.
        stop()

        player = ExoPlayer.Builder(context).build().apply {
            addListener(listener)
            setVideoTextureView(this@VideoPlayerView)
            addFileSource(data)
            prepare()
        }
    }

    fun stop() {
        val player = player ?: return
        // The field is cleared before release, so pause, resume and the listener's READY branch
        // see no player from this point on.
        this.player = null
        if (player.isPlaying) {
            player.stop()
        }
        // The listener and texture are detached before release, so the released player no longer
        // reports to or draws into this view.
        player.apply {
            removeListener(listener)
            setVideoTextureView(null)
            release()
        }
    }

    private fun createMediaItem(data: FileSourceData): MediaItem =
        when (data) {
            is FileSourceData.Asset -> MediaItem.fromUri("asset:///${data.path}")
            is FileSourceData.Storage -> MediaItem.fromUri(data.file.absolutePath)
        }

    private fun Player.addFileSource(data: FileSourceData) {
        addMediaItem(createMediaItem(data))
    }
}
