/*
 * Relays a store page's bridge calls to its activity. A tap reports an event and a click, then
 * opens the ad's link. Close reports an event and finishes the activity. Other events and URL
 * requests pass straight through to the activity.
 */
package pellevan.saypromo.screen.store

import pellevan.saypromo.manager.AdScreenDataManager
import pellevan.saypromo.model.data.LinkData
import pellevan.saypromo.widget.base.WebPlayerView
import pellevan.shared.platform.CatalogueManager

internal class StoreActivityCallback(
    private val data: AdScreenDataManager.Data,
    private val storeActivity: StoreActivity
) : WebPlayerView.Callback {
    override fun onClick(x: Float, y: Float) {
        // When the ad has no link data, a tap does nothing, and no event or click is reported.
        val linkData = data.linkData ?: return

        with(storeActivity) {
            adScreenApi.onEvent("external_page_tap", null)
            adScreenApi.onClick(x, y, "external_page")

            when (linkData) {
                is LinkData.Browser -> {
                    open(linkData.url)
                }
                is LinkData.Catalog -> {
                    CatalogueManager.show(this, "saypromo", linkData.params)
                }
                is LinkData.Store -> {
                    // Store links try the main URL first, and open the fallback only when open
                    // returns false for the main one.
                    if (!open(linkData.mainUrl)) {
                        open(linkData.fallbackUrl)
                    }
                }
            }
        }
    }

    override fun onClose() {
        storeActivity.adScreenApi.onEvent("external_page_close", null)
        storeActivity.finish()
    }

    override fun onEvent(event: String, value: String?) {
        storeActivity.adScreenApi.onEvent(event, value)
    }

    override fun onOpenUrl(url: String) {
        storeActivity.open(url)
    }
}
