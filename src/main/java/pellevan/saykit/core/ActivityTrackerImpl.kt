/*
 * Exposes the lifecycle's resumed activity as a read-only view of the same flow.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

internal class ActivityTrackerImpl(activityLifecycle: ActivityLifecycleImpl) : ActivityTracker {
    val activity: StateFlow<Activity?> = activityLifecycle.resumedActivity
}
