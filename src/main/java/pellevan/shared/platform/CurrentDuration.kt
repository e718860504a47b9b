package pellevan.shared.platform

import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * The time that has run since this object was made.
 */
public class CurrentDuration {
    private val start = TimeSource.Monotonic.markNow()

    public val value: Duration
        get() = start.elapsedNow()
}
