/*
 * Gives Gson the full AdConfig type as a TypeToken subclass.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class AdConfigTypeToken : TypeToken<AdConfig>()
