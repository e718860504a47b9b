package pellevan.saypromo.ad

internal sealed interface AdControllerState {
    /**
     * A created ad that has not loaded yet; bidResponse is null for an ad created without a bid.
     */
    data class Empty(
        val placeId: String,
        val adId: String,
        val requestId: String,
        val bidResponse: String?,
    ) : AdControllerState
}
