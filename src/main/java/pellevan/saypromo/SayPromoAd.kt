/*
 * Public handle around an ad controller; toString shows the controller's state.
 */
package pellevan.saypromo

import pellevan.saypromo.ad.AdController

public class SayPromoAd internal constructor(
    internal val adController: AdController,
) {
    override fun toString(): String = "SayPromoAd(${adController.state})"
}
