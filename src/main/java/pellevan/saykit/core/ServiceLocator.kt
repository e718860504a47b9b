/*
 * Builds SayKit's shared objects when the object is first used and hands them out through both
 * dependency interfaces. Building needs no Context. Anything that does need one, such as the
 * preferences, SayPromo and LinkRouter, calls preconditions.check() when used, so it throws until
 * start has stored the application. start registers the lifecycle callbacks that feed
 * resumedActivity, which deferred links wait on.
 */
package pellevan.saykit.core

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import pellevan.saypromo.SayPromo
import pellevan.shared.platform.CurrentDuration

/**
 * SayKit's container: one per process, started by SayKitInitProvider with the app.
 */
internal object ServiceLocator : SayKitDependencies, DeferredLinkHandler.Dependencies {
    /**
     * Declared first because fileSystem and the context-needing members read it.
     */
    val preconditions = Preconditions()
    val fileSystem = FileSystem(preconditions)
    val logger = Logger()
    val analytics = Analytics(logger)
    val crashReporter = CrashReporter(logger)
    val jsonParser = GsonJsonParser(GsonProvider())
    val dispatchers = AppDispatchers()
    /**
     * With SupervisorJob, one failing child does not cancel the others; children run on the main
     * thread unless they switch.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val currentDuration = CurrentDuration()
    private val activityLifecycle = ActivityLifecycleImpl()
    private val activityTracker = ActivityTrackerImpl(activityLifecycle)
    private val remoteConfig = RemoteConfig()
    private val localization = LocalizationImpl()
    private val userSession = UserSession()
    private val purchases = PurchasesImpl()
    private val alertPresenter = AlertPresenter()
    private val offlineAdStorage = OfflineAdStorageImpl(object : OfflineAdStorageImpl.Dependencies {
        // Looked up on every call, after checking that SayKit has started.
        override fun preferences() = preconditions.check().getSharedPreferences("saykit_offline_ad", Context.MODE_PRIVATE)
    })
    /**
     * Lazy, so SayPromo is built on first use, which must come after start.
     */
    private val sayPromo by lazy { SayPromo(preconditions.check()) }

    /**
     * Declared after the other fields, so any of them that OfflineAdSession reads while it is
     * being built are already set.
     */
    val offlineAdSession = OfflineAdSession(this)

    /**
     * The purchase that SayPayPurchaseActivity shows next.
     */
    @Volatile
    var sayPaySession: SayPaySession? = null

    fun start(context: Context) {
        val application = context.applicationContext as Application
        // A second start with the same application returns here, so the callbacks are registered
        // only once.
        if (preconditions.application === application) return
        preconditions.application = application
        // Only after this do resume and pause events reach resumedActivity.
        application.registerActivityLifecycleCallbacks(activityLifecycle)
    }

    override fun logger() = logger
    override fun analytics() = analytics
    override fun remoteConfig() = remoteConfig
    override fun scope() = appScope
    override fun localization() = localization
    override fun activityTracker() = activityTracker
    override fun offlineAdStorage() = offlineAdStorage
    override fun userSession() = userSession
    override fun activityLifecycle() = activityLifecycle
    override fun sayPromo() = sayPromo
    override fun purchases() = purchases
    override fun alertPresenter() = alertPresenter
    override fun getCurrentDuration() = currentDuration
    /**
     * Builds a new LinkRouter on each call, and throws before start.
     */
    override fun linkRouter() = LinkRouter(preconditions.check(), activityLifecycle, logger)
}
