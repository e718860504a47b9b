/*
 * Builds the SDK's shared parts from the host's dependencies and keeps one locator per process in
 * a volatile field. Lookups use double-checked locking, so concurrent first calls still create
 * exactly one locator. After that, any dependencies passed in are ignored. The Context overload
 * builds a default set only when no locator exists yet.
 */
package pellevan.saypromo

import android.content.Context
import android.os.Build

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import pellevan.saypromo.ad.AdController
import pellevan.saypromo.common.AdScreenDataMapper
import pellevan.saypromo.common.AdScreenDataMapperImpl
import pellevan.saypromo.common.CoroutineContexts
import pellevan.saypromo.common.DeviceInfo
import pellevan.saypromo.common.LinkMapper
import pellevan.saypromo.common.SdkVersion
import pellevan.saypromo.common.TokenLoader
import pellevan.saypromo.manager.AdScreenDataManager
import pellevan.saypromo.manager.FilesManager
import pellevan.saypromo.offline.OfflineAd

/**
 * The one set of SDK parts in a process; getSayPromoServiceLocator hands it out.
 */
internal class SayPromoServiceLocator(
    private val dependencies: SayPromo.Dependencies,
) : SayPromoDependencies {
    override val advertisingIdManager = dependencies.advertisingIdManager
    override val coroutineContexts = CoroutineContexts()
    /**
     * No dispatcher is given, so launches default to Dispatchers.Default unless they name one;
     * SupervisorJob keeps sibling failures apart.
     */
    override val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * Files go in a saypromo folder under the app's files directory.
     */
    override val filesManager = FilesManager(File(dependencies.context.filesDir, "saypromo"))
    override val idGenerator = dependencies.idGenerator
    /**
     * Shares this locator's scope, coroutine contexts and advertising id manager.
     */
    override val tokenLoader = TokenLoader(coroutineScope, coroutineContexts, advertisingIdManager, SdkVersion())

    /**
     * Manufacturer and model, joined by one space.
     */
    val deviceInfo = DeviceInfo("${Build.MANUFACTURER} ${Build.MODEL}")
    val adScreenDataManager = AdScreenDataManager(object : AdScreenDataManager.Dependencies {
        override val adScreenDataMapper: AdScreenDataMapper = AdScreenDataMapperImpl()
    })
    private val linkMapper = LinkMapper()

    /**
     * Returns a new SayPromo on each call, each backed by this same locator.
     */
    fun getSayPromo(): SayPromo = SayPromo(this)

    override fun createAdControllerDependencies() = object : AdController.Dependencies {}

    /**
     * Each call makes a new dependency object, but every one hands out this locator's single
     * screen-data manager and link mapper.
     */
    override fun createOfflineAdDependencies() = object : OfflineAd.Dependencies {
        override val adScreenDataManager = this@SayPromoServiceLocator.adScreenDataManager
        override val linkMapper = this@SayPromoServiceLocator.linkMapper
    }
}

/**
 * Volatile, so a thread that reads it outside the lock sees a fully built locator.
 */
@Volatile
private var serviceLocator: SayPromoServiceLocator? = null

/**
 * The first call makes the locator; every later call, whatever it is given, gets the same one.
 */
internal fun getSayPromoServiceLocator(dependencies: SayPromo.Dependencies): SayPromoServiceLocator =
    serviceLocator ?: synchronized(SayPromoServiceLocator::class) {
        // Checked again inside the lock, so a thread that waited here gets the locator made by the
        // one before it.
        serviceLocator ?: SayPromoServiceLocator(dependencies).also { serviceLocator = it }
    }

/**
 * Default dependencies are built only when no locator exists yet; after that the context is not
 * used.
 */
internal fun getSayPromoServiceLocator(context: Context): SayPromoServiceLocator =
    serviceLocator ?: getSayPromoServiceLocator(SayPromo.Dependencies.create(context))

/**
 * Both functions would compile to the same static method taking a Context, so JvmName keeps this
 * extension's JVM name apart.
 */
@JvmName("contextServiceLocator")
internal fun Context.getSayPromoServiceLocator(): SayPromoServiceLocator = getSayPromoServiceLocator(this)
