/*
 * Decides whether an offline ad may appear, shows it through SayPromo and runs the alerts raised
 * during its purchase flow. The remote config picks the mode (Default or Purchase) and the
 * currency, with Hard as the fallback currency. show() creates the ad, stores it in offlineAd,
 * restarts the observing job and then waits for an activity before showing it. The alert methods
 * later read offlineAd to resume or hide the ad, so they act on the most recently created one. The
 * session forwards every OfflineAdDependencies accessor, so it can pass itself as the dependency
 * object to observeOfflineAd.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pellevan.saykit.R
import pellevan.saypromo.SayPromo
import pellevan.saypromo.SayPromoOfflineAd
import pellevan.saypromo.SayPromoOfflineAdType
import pellevan.shared.platform.CurrentDuration
import kotlin.time.Duration

internal class OfflineAdSession(
    dependencies: SayKitDependencies
) : OfflineAdController, OfflineAdDependencies {
    /**
     * SayKitDependencies is kept under the narrower OfflineAdDependencies type, and every override
     * at the bottom forwards to it.
     */
    val dependencies: OfflineAdDependencies = dependencies

    /**
     * Set from outside and called with the currency key and price when the user confirms a skip.
     * If it is null, a confirmed skip still hides the ad but tells no one.
     */
    var onSkipPurchased: ((String, Int) -> Unit)? = null
    var offlineAd: SayPromoOfflineAd? = null
    var observeJob: Job? = null

    /**
     * Holds the timestamp passed to the last confirmed showSkipAlert, and stays 0 until a skip is
     * confirmed.
     */
    var lastSkipTime: Long = 0L
    var attempts: Int = 0
    var popupShownCount: Int = 0
    val metadata = AdMetadata(adType = "offline", network = "saypromo", click = "offline_ad")

    /**
     * Emitters never suspend. When a slow collector already has 8 values pending, the oldest one
     * is dropped.
     */
    val mutableEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    /**
     * The offline ad's shown, clicked and closed events.
     */
    val flow = MutableSharedFlow<Event>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val loadController = AdLoadController(OfflineAdLoadSource(), DefaultAdLoadPolicy, null, Duration.ZERO)

    /**
     * The match ignores case. A null or unknown config value matches no key and falls back to
     * Hard.
     */
    fun currency(): OfflineCurrency {
        val offlineCurrencyType = dependencies.remoteConfig().config.ads_settings.offlineCurrencyType
        return OfflineCurrency.entries.firstOrNull { it.key.equals(offlineCurrencyType, ignoreCase = true) }
            ?: OfflineCurrency.Hard
    }

    /**
     * The id must match exactly. A null result makes isAvailable false and makes show() return
     * without doing anything.
     */
    fun mode(): OfflineAdMode? {
        val type = dependencies.remoteConfig().config.ads_settings.offlineAdType
        return OfflineAdMode.entries.firstOrNull { it.id == type }
    }

    fun isAvailable(): Boolean {
        // Owning no-ads turns offline ads off, whatever the mode.
        if ((purchases() as PurchasesImpl).status.value.isNoAds) return false
        return when (mode() ?: return false) {
            OfflineAdMode.Default -> true
            OfflineAdMode.Purchase -> {
                val cost = dependencies.remoteConfig().config.ads_settings.offlineCost
                val storage = offlineAdStorage() as OfflineAdStorageImpl
                val noAdsDays = storage.dependencies.preferences().getInt("offline_no_ads_days", -1)
                val purchaseTime = storage.dependencies.preferences().getLong("offline_no_ads_purchase_time", 0L)
                // The defaults -1 and 0 mean no offline no-ads purchase is stored, so both values
                // must be set before the purchase can suppress ads.
                if (purchaseTime > 0 && noAdsDays >= 0) {
                    // A purchase with zero days keeps offline ads off for good.
                    if (noAdsDays == 0) return false
                    // The 24L keeps the sum in Long. For example, purchaseTime 1_000_000 with 3
                    // days gives an endTime of 1_000_000 + 259_200_000 = 260_200_000, and ads stay
                    // off until then.
                    val endTime = purchaseTime + noAdsDays * 24L * 60 * 60 * 1000
                    if (endTime > System.currentTimeMillis()) return false
                }
                // Once no purchase blocks it, the Purchase mode is offered only when the
                // configured cost is positive.
                cost > 0
            }
        }
    }

    suspend fun show() {
        val type = mode() ?: return
        val ad = sayPromo().createOfflineAd(
            when (type) {
                OfflineAdMode.Default -> SayPromoOfflineAdType.Default
                OfflineAdMode.Purchase -> SayPromoOfflineAdType.Purchase
            }
        ).also { offlineAd = it }
        // The previous observer is cancelled so that events from an older ad are not handled
        // alongside the new one.
        observeJob?.cancel()
        // The session passes itself as the dependencies, and the observer runs in the shared
        // scope, not in the caller's coroutine.
        observeJob = dependencies.scope().launch { observeOfflineAd(ad, this@OfflineAdSession, type) }
        // show() can suspend here until awaitActivity yields an activity from the resumed-activity
        // source, and only then is the ad shown.
        val activity = awaitActivity((dependencies.activityLifecycle() as ActivityLifecycleImpl).resumedActivity)
        ad.show(activity)
    }

    suspend fun showInsufficientBalanceAlert(balance: Long, price: Int) {
        // This waits for the tracker's first non-null activity before building the alert.
        val activity = (dependencies.activityTracker() as ActivityTrackerImpl).activity.filterNotNull().first()
        val title = activity.getString(R.string.sk_offline_insufficient_balance_alert_title)
        val text = activity.getString(R.string.sk_offline_insufficient_balance_alert_text, balance, price)
        val ok = activity.getString(R.string.sk_offline_insufficient_balance_alert_ok)
        dependencies.alertPresenter().showAlert(activity, title, text, ok, null)
        // After the alert returns, the paused ad continues. This does nothing when no ad has been
        // created.
        offlineAd?.resume()
    }

    suspend fun showSkipAlert(currency: OfflineCurrency, price: Int, timestamp: Long) {
        val activity = (dependencies.activityTracker() as ActivityTrackerImpl).activity.filterNotNull().first()
        val title = activity.getString(R.string.sk_offline_ad_skip_alert_title)
        val disableOfflineAdDays = dependencies.remoteConfig().config.ads_settings.disableOfflineAdDays
        val offlineCurrencyNameKey = dependencies.remoteConfig().config.ads_settings.offlineCurrencyNameKey
        // The currency name is only used when some localization table knows the key.
        val currencyName = if (!offlineCurrencyNameKey.isNullOrBlank() &&
            (dependencies.localization() as LocalizationImpl).tables.any {
                it != null && it.strings().containsKey(offlineCurrencyNameKey)
            }
        ) {
            dependencies.localization().getString(offlineCurrencyNameKey)
        } else {
            null
        }
        // Three messages are possible. With 3 days and a known currency name, the
        // days-plus-currency text is used. With 3 days and no name, the days text is used. With 0
        // or fewer days, the plain text is used.
        val message = if (disableOfflineAdDays > 0 && currencyName != null) {
            activity.getString(R.string.sk_offline_ad_skip_alert_days_currency_text, disableOfflineAdDays, currencyName)
        } else if (disableOfflineAdDays > 0) {
            activity.getString(R.string.sk_offline_ad_skip_alert_days_text, disableOfflineAdDays)
        } else {
            activity.getString(R.string.sk_offline_ad_skip_alert_text)
        }
        // The price is a format argument of the confirm button label.
        val confirm = activity.getString(R.string.sk_offline_ad_skip_alert_confirm, price)
        val decline = activity.getString(R.string.sk_offline_ad_skip_alert_decline)
        val result = dependencies.alertPresenter().showAlert(activity, title, message, confirm, decline)
        when (result) {
            AlertResult.Positive -> {
                // The skip time is recorded and the buyer notified before the ad is hidden. Any
                // other alert result just resumes the ad.
                lastSkipTime = timestamp
                onSkipPurchased?.invoke(currency.key, price)
                offlineAd?.hide()
            }
            else -> offlineAd?.resume()
        }
    }

    /**
     * Each accessor below forwards to the stored dependencies unchanged.
     */
    override fun logger(): Logger = dependencies.logger()
    override fun analytics(): Analytics = dependencies.analytics()
    override fun remoteConfig(): RemoteConfig = dependencies.remoteConfig()
    override fun scope(): CoroutineScope = dependencies.scope()
    override fun localization(): Localization = dependencies.localization()
    override fun activityTracker(): ActivityTracker = dependencies.activityTracker()
    override fun offlineAdStorage(): OfflineAdStorage = dependencies.offlineAdStorage()
    override fun userSession(): UserSession = dependencies.userSession()
    override fun activityLifecycle(): ActivityLifecycle = dependencies.activityLifecycle()
    override fun sayPromo(): SayPromo = dependencies.sayPromo()
    override fun purchases(): Purchases = dependencies.purchases()
    override fun alertPresenter(): AlertPresenter = dependencies.alertPresenter()
    override fun getCurrentDuration(): CurrentDuration = dependencies.getCurrentDuration()
}
