/*
 * Display event for a click, with its click string and a duration.
 */
package pellevan.saykit.core

import kotlin.time.Duration

internal class AdClickedEvent(val click: String, val duration: Duration) : DisplayEvent
