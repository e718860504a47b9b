/*
 * Turns an Android dialog into a suspending call. It switches to the main thread, shows a
 * non-cancelable AlertDialog, and resumes the caller with the button that was pressed.
 */
package pellevan.saykit.core

import android.app.Activity
import android.app.AlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Shows an alert in the activity and answers with the button pressed.
 */
internal class AlertPresenter {
    suspend fun showAlert(
        activity: Activity,
        title: String,
        text: String,
        positive: String,
        negative: String?,
    ): AlertResult = withContext(Dispatchers.Main) {
        // The coroutine stays suspended until a button resumes it; setCancelable(false) stops back
        // presses and outside taps from closing the dialog without an answer.
        suspendCancellableCoroutine { continuation ->
            val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(positive) { _, _ -> continuation.resume(AlertResult.Positive) }
            // With a null negative label only the positive button exists, so the answer can only
            // be Positive.
            if (negative != null) {
                builder.setNegativeButton(negative) { _, _ -> continuation.resume(AlertResult.Negative) }
            }
            val dialog = builder.show()
            // If the caller is cancelled the dialog is dismissed, so it does not stay on screen
            // with no one awaiting it.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
    }
}
