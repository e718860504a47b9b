/*
 * A video's width and height; AdViewModelImpl hands both to the video view.
 */
package pellevan.saypromo.model.data

internal class VideoSizeData(val width: Int, val height: Int)
