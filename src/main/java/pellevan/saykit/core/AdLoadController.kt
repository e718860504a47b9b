package pellevan.saykit.core

import kotlin.time.Duration

/**
 * Made by the offline session; nothing loads through it yet.
 */
internal class AdLoadController(
    source: OfflineAdLoadSource,
    policy: DefaultAdLoadPolicy,
    listener: Any?,
    retryDelay: Duration,
)
