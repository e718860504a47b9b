/*
 * Lists the kinds of reaction a video click can be configured with.
 */
package pellevan.saypromo.model.data

internal sealed interface VideoClickData {
    class Action : VideoClickData
    class OpenUrl : VideoClickData
    class OpenWeb : VideoClickData
}
