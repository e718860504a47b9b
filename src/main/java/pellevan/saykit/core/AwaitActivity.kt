/*
 * Suspends until the flow emits a non-null activity, then returns the first one it emits.
 */
package pellevan.saykit.core

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun awaitActivity(activity: Flow<Activity?>): Activity = activity.filterNotNull().first()
