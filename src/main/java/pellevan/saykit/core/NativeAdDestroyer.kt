/*
 * Destroys the native ad view it holds when it is called as a function.
 */
package pellevan.saykit.core

import com.google.android.gms.ads.nativead.NativeAdView

internal class NativeAdDestroyer(
    private val view: NativeAdView
) {
    suspend operator fun invoke() {
        view.destroy()
    }
}
