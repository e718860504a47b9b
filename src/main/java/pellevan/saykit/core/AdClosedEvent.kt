/*
 * Display event for a closed ad, with its metadata and a duration.
 */
package pellevan.saykit.core

import kotlin.time.Duration

internal class AdClosedEvent(val metadata: AdMetadata, val duration: Duration) : DisplayEvent
