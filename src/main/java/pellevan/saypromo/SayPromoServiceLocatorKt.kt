package pellevan.saypromo

import android.content.Context

@Volatile
private var serviceLocator: SayPromoServiceLocator? = null

/**
 * The first call makes the locator; every later call, whatever it is given, gets the same one.
 */
internal fun getSayPromoServiceLocator(dependencies: SayPromo.Dependencies): SayPromoServiceLocator =
    serviceLocator ?: synchronized(SayPromoServiceLocator::class) {
        serviceLocator ?: SayPromoServiceLocator(dependencies).also { serviceLocator = it }
    }

internal fun getSayPromoServiceLocator(context: Context): SayPromoServiceLocator =
    serviceLocator ?: getSayPromoServiceLocator(SayPromo.Dependencies.create(context))

@JvmName("contextServiceLocator")
internal fun Context.getSayPromoServiceLocator(): SayPromoServiceLocator = getSayPromoServiceLocator(this)
