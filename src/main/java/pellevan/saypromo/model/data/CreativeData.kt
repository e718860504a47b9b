/*
 * Both pairs a video with a web part; Video and Web carry one part each.
 */
package pellevan.saypromo.model.data

internal sealed interface CreativeData {
    class Both(val video: ContentData.Video, val web: ContentData.Web) : CreativeData
    class Video(val video: ContentData.Video) : CreativeData
    class Web(val web: ContentData.Web) : CreativeData
}
