// Stand-in for the native ad view of Google's ads SDK, which no served artifact holds: a plain view
// group whose destroy releases what it shows.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout

public class NativeAdView(context: Context) : FrameLayout(context) {
    public fun destroy() {
        removeAllViews()
    }
}
