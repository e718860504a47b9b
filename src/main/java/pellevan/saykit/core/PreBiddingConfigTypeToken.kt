package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

/**
 * The subclass captures AdPreBiddingConfig as a type that Gson can deserialize into.
 */
internal class PreBiddingConfigTypeToken : TypeToken<AdPreBiddingConfig>()
