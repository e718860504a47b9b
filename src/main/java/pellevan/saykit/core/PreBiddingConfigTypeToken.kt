package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * The subclass captures PreBiddingConfig as a type that Gson can deserialize into.
 */
internal class PreBiddingConfigTypeToken : TypeToken<PreBiddingConfig>()
