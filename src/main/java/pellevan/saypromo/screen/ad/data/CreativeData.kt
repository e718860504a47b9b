package pellevan.saypromo.screen.ad.data

/**
 * Both plays the video first; the page follows when it ends.
 */
internal sealed interface CreativeData {
    class Both(val video: ContentData.Video, val web: ContentData.Web) : CreativeData
    class Video(val video: ContentData.Video) : CreativeData
    class Web(val web: ContentData.Web) : CreativeData
}
