/*
 * Display event for a shown ad; a null revenue means none is given.
 */
package pellevan.saykit.core

import kotlin.time.Duration

internal class AdShownEvent(val metadata: AdMetadata, val revenue: Double?, val duration: Duration) : DisplayEvent
