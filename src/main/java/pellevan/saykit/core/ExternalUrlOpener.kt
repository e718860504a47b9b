/*
 * Hands a uri to any app that handles ACTION_VIEW, and logs the error instead of throwing when no
 * app does.
 */
package pellevan.saykit.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest

/**
 * Opens the url in another app.
 */
@Suppress("FunctionName")
internal fun ExternalUrlOpener(activity: Activity, request: WebResourceRequest) = ExternalUrlOpener(activity, request.url)

@Suppress("FunctionName")
internal fun ExternalUrlOpener(activity: Activity, uri: Uri) {
    try {
        // Started from the given activity, so the intent needs no new-task flag.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        ServiceLocator.logger.logException("[ExternalUrlOpener]", e)
    }
}
