/*
 * Builds an explicit intent for AdActivity that carries no extras.
 */
package pellevan.saypromo.screen.ad

import android.content.Context
import android.content.Intent

internal fun createAdActivityIntent(context: Context): Intent = Intent(context, AdActivity::class.java)
