/*
 * Waits for the first layout pass that gives the view a height, then starts the reveal once.
 */
package pellevan.saykit.feature.purchase.saypay.ui.activity

import android.view.View

/**
 * Reveals the purchase panel once it has been measured.
 */
internal class ContentLayoutChangeListener(
    private val activity: SayPayPurchaseActivity,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // A pass with zero height is ignored, and the listener stays registered for the next one.
        if (view.measuredHeight == 0) return
        // Removed before the reveal, so later layouts do not replay the animation.
        view.removeOnLayoutChangeListener(this)
        activity.showContentAnimated()
    }
}
