/*
 * Debug lines use the caller's tag. Errors and exceptions go under the fixed SayKit tag, and for
 * exceptions the caller's tag becomes the message.
 */
package pellevan.saykit.core

import android.util.Log

/**
 * Writes to Android's log.
 */
internal class Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    fun logException(tag: String, throwable: Throwable) {
        Log.e(TAG, tag, throwable)
    }

    private companion object {
        const val TAG = "SayKit"
    }
}
