/*
 * Turns the application's activity callbacks into a single state flow of the resumed activity;
 * only resume and pause change it, and every other callback is ignored.
 */
package pellevan.saykit.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Follows the app's activities: resumedActivity is the one in front, or null between two.
 */
internal class ActivityLifecycleImpl : ActivityLifecycle, Application.ActivityLifecycleCallbacks {
    /**
     * Starts as null, so anyone waiting for a non-null value suspends until the first resume after
     * registration.
     */
    val resumedActivity = MutableStateFlow<Activity?>(null)

    override fun onActivityResumed(activity: Activity) {
        resumedActivity.value = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only if the paused activity is still the stored one, so a late pause cannot wipe
        // a newer activity's resume.
        resumedActivity.compareAndSet(activity, null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
