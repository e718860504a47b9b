/*
 * Video player view with only the layout constructor; AdActivity inflates it.
 */
package pellevan.saypromo.widget

import android.content.Context
import android.util.AttributeSet

import pellevan.saypromo.widget.base.VideoPlayerView

internal class AdVideoView(context: Context, attrs: AttributeSet) : VideoPlayerView(context, attrs)
