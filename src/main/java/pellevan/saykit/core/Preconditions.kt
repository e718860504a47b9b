package pellevan.saykit.core

import android.app.Application

internal class Preconditions {
    @Volatile
    var application: Application? = null

    /**
     * Fails until SayKitInitProvider has started SayKit with the app.
     */
    fun check(): Application = checkNotNull(application) {
        "SayKit has not been started: SayKitInitProvider starts it when the app starts"
    }
}
