/*
 * Video and Web share close settings, an optional logo position, store banner and timer, and a
 * file; Video adds progress bar, click, ended and size fields.
 */
package pellevan.saypromo.model.data

import java.io.File

import kotlin.time.Duration

/**
 * The parts of a loaded creative, with their files in the SDK's storage.
 */
internal sealed interface ContentData {
    /**
     * Unlike the ad screen's own Video, file here is a plain File rather than FileSourceData.
     */
    class Video(
        val showProgressBar: Boolean,
        val close: CloseData,
        val clickableAfter: Duration,
        val file: File,
        val videoClickData: VideoClickData,
        val endedBehaviour: VideoEndedBehaviourData,
        val videoSizeData: VideoSizeData,
        val logoPositionData: LogoPositionData?,
        val storeBannerData: StoreBannerData?,
        val timer: TimerData?,
    ) : ContentData

    class Web(
        val close: CloseData,
        val file: File,
        val logoPositionData: LogoPositionData?,
        val storeBannerData: StoreBannerData?,
        val timer: TimerData?,
    ) : ContentData
}
