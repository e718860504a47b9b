/*
 * Supplies SayPromo's dependencies from a single application context. The device id, app info,
 * JSON and time parts are anonymous objects that rely on their interfaces' defaults. The
 * advertising client and advertising id manager receive this object, so they can reach the other
 * members.
 */
package pellevan.saypromo

import android.content.Context

import pellevan.shared.common.AppInfo
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.platform.AdvertisingClient

/**
 * The default set, built on the application context.
 */
internal class DependenciesImpl(context: Context) : SayPromo.Dependencies {
    /**
     * Keeps the application context rather than the one given, so an activity passed in is not
     * held.
     */
    override val context: Context = context.applicationContext
    /**
     * Receives this while construction is under way, so members declared below are still unset if
     * read at once.
     */
    override val advertisingClient: AdvertisingClient = AdvertisingClient(this)
    override val advertisingIdManager: AdvertisingIdManager = AdvertisingIdManager(this)
    override val appInfo: AppInfo = object : AppInfo {}
    override val deviceIdManager: DeviceIdManager = object : DeviceIdManager {}
    override val idGenerator: IdGenerator = IdGenerator()
    override val sharedJsonManager: JsonManager = object : JsonManager {}
    override val timeDiffer: TimeDiffer = object : TimeDiffer {}
}
