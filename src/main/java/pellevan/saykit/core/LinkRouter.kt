/*
 * Picks a target for a uri, then starts it at once from the application context or later from the
 * activity in front. Only a missing handler is caught; any other failure reaches the caller.
 */
package pellevan.saykit.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import pellevan.saykit.feature.support_page.SupportPageActivity

/**
 * Opens a support url in the support page, unless external, and any other uri in another app.
 */
internal class LinkRouter(
    private val context: Context,
    private val activityLifecycle: ActivityLifecycleImpl,
    private val logger: Logger,
) {
    suspend fun open(uri: Uri, mode: LinkOpenMode, external: Boolean) {
        // The host must equal SUPPORT_HOST exactly and the link must not be external; an external
        // link to support.example still goes to another app.
        val intent = if (!external && uri.host == SUPPORT_HOST) {
            Intent(context, SupportPageActivity::class.java).setData(uri)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        try {
            when (mode) {
                // Starting from the application context has no task to join, so
                // FLAG_ACTIVITY_NEW_TASK is required.
                LinkOpenMode.Immediate -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // Suspends until some activity is resumed and starts from it; if the caller is
                // cancelled while waiting, nothing is started.
                LinkOpenMode.Deferred -> awaitActivity(activityLifecycle.resumedActivity).startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is logged here.
            logger.logException("[LinkRouter][open]", e)
        }
    }

    companion object {
        const val SUPPORT_HOST = "support.example"
    }
}
