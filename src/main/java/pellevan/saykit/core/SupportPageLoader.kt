/*
 * load() opens the stored URI through the handler's link router, using LinkOpenMode.Deferred.
 */
package pellevan.saykit.core

import android.net.Uri

internal class SupportPageLoader(
    private val handler: DeferredLinkHandler,
    private val uri: Uri,
) {
    suspend fun load() {
        handler.dependencies.linkRouter().open(uri, LinkOpenMode.Deferred, false)
    }
}
