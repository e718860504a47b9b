/*
 * Prebidding flags read from the JSON keys iir and await. iir defaults to Enabled and await to
 * Disabled.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

data class AdPreBiddingConfig(
    @SerializedName(value = "iir")
    val iirEnabled: AdConfigFlag? = AdConfigFlag.Enabled,
    @SerializedName(value = "await")
    val awaitBeforeShow: AdConfigFlag? = AdConfigFlag.Disabled
)
