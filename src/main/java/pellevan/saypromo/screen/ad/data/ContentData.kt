/*
 * Mirrors the loaded content parts for the ad screen, with files given as FileSourceData and
 * shorter field names such as videoSize.
 */
package pellevan.saypromo.screen.ad.data

import kotlin.time.Duration

import pellevan.saypromo.model.data.CloseData
import pellevan.saypromo.model.data.LogoPositionData
import pellevan.saypromo.model.data.StoreBannerData
import pellevan.saypromo.model.data.TimerData
import pellevan.saypromo.model.data.VideoClickData
import pellevan.saypromo.model.data.VideoEndedBehaviourData
import pellevan.saypromo.model.data.VideoSizeData

/**
 * The parts of a creative as the ad screen shows them.
 */
internal sealed interface ContentData {
    /**
     * AdViewModelImpl ignores video taps until clickableAfter has run from showVideo, and follows
     * endedBehaviour when a lone video completes.
     */
    class Video(
        val showProgressBar: Boolean,
        val close: CloseData,
        val clickableAfter: Duration,
        val file: FileSourceData,
        val videoClickData: VideoClickData,
        val endedBehaviour: VideoEndedBehaviourData,
        val videoSize: VideoSizeData,
        val logoPosition: LogoPositionData?,
        val storeBanner: StoreBannerData?,
        val timer: TimerData?,
    ) : ContentData

    /**
     * AdViewModelImpl starts file in the web view and schedules the close button from close.
     */
    class Web(
        val close: CloseData,
        val file: FileSourceData,
        val logoPosition: LogoPositionData?,
        val storeBanner: StoreBannerData?,
        val timer: TimerData?,
    ) : ContentData
}
