/*
 * Holds one set of ad settings as mutable properties that Gson fills from JSON and that `Clone`
 * copies into a new instance. Properties without `@SerializedName` are read from JSON keys spelled
 * exactly like the property, while annotated ones use the annotation's key. Because the class has
 * a no-argument constructor, the initializers act as defaults for any key the JSON leaves out.
 * `Clone` assigns every property one by one, so it is a shallow copy: primitives and strings are
 * copied, but lists and nested config objects stay shared with the source.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

class AdConfig {
    /**
     * These strings default to empty rather than null, but Gson sets fields by reflection, so an
     * explicit JSON null can still leave them null despite the non-null Kotlin type.
     */
    var banner_placement = ""
    var interstitial_placement= ""
    var rewarded_placement= ""
    var bidding_interstitial_placement= ""
    var bidding_rewarded_placement= ""

    /**
     * Switches like this are plain `Int`, so any integer from the JSON is stored as given; nothing
     * in this class limits them to 0 or 1.
     */
    var banner_disabled: Int = 0
    var banner_bg_color= ""
    var banner_bg_padding: Int = 0
    var ping_events= ""

    var bidding_enabled: Int = 0
    var bidding_fb_enabled: Int = 0
    var bidding_fb_app= ""
    var bidding_fb_interstitial= ""
    var bidding_fb_rewarded= ""
    var bidding_al_enabled: Int = 0
    var bidding_sp_enabled: Int = 0
    var track_waterfall: Int = 0

    var saymed_enabled: Int = 0
    var saymed_banner_id= ""
    var saymed_interstitial_id= ""
    var saymed_rewarded_id= ""

    /**
     * A null list means the key was absent or null, which is different from an empty list that the
     * JSON supplied.
     */
    var mediation_banner_ids: List<String>? = null
    var mediation_native_ids: List<String>? = null

    var amazon_aps_enabled: Int = 0
    var amazon_aps_app_id: String? = null
    var amazon_aps_banner_slot_id: String? = null
    var amazon_aps_banner_leader_slot_id: String? = null
    var amazon_aps_inter_slot_id: String? = null
    var amazon_aps_rewarded_slot_id: String? = null

    /**
     * These initial values are the ones kept when the JSON omits the key; for example, a config
     * without `interstitial_timeout` keeps 3.
     */
    var interstitial_timeout: Int = 3
    var interstitial_timeout_hidden: Int = 0
    var interstitial_noads_hidden: Int = 0
    var interstitial_autoshow_disabled: Int = 0

    var banner_refresh_timeout: Int = 15
    var native_refresh_timeout: Int = 30

    var smart_interstitial_delay: Int = 720
    var smart_interstitial_max_sessions: Int = 5

    var interstitial_reward_enabled: Int = 1
    var interstitial_reward_times: Int = 0
    var interstitial_reward_timeout: Int = 5

    var iir_empty_fill: Int = 0
    var iir_second_timeout: Int = 0
    var iir_premium: Int = 0

    /**
     * Gson turns each JSON number in these arrays into a `Float`.
     */
    var mediation_banner_floor: List<Float>? = null
    var mediation_native_floor: List<Float>? = null

    var srv_interstitial_payload: String? = null
    var srv_rewarded_payload: String? = null

    var tiktok_id: String? = null
    var tiktok_appId: String? = null

    var banner_floor_type: Int = 0
    /**
     * A default factor of `1f` means the value is unchanged when it is multiplied by this
     * coefficient.
     */
    var banner_floor_coef: Float = 1f

    var amed_data: Int = 0
    var cross_ad_unit_ad_enabled: Int = 0

    var interstitial_ui_enabled: Int = 1

    var sk_interstitial_popup_enabled: Int = 1
    var sk_interstitial_popup_delay: Int = 5

    var fullscreen_fetch_type: Int = 1

    var inplay_id: String? = null
    var inplay_ads_count: Int = 5
    var inplay_refresh_timeout: Int = 15

    /**
     * Each `AdConfig` builds its own default `MediationConfig`, so the property is non-null unless
     * the JSON sets it to null explicitly.
     */
    @SerializedName("mediations")
    var mediation: MediationConfig = MediationConfig()

    @SerializedName("banner_media_content_enabled")
    var bannerMediaContentEnabled: Int = 1

    @SerializedName("offline_ad_type")
    var offlineAdType: Int = 0

    @SerializedName("offline_cost")
    var offlineCost: Int = 200

    @SerializedName("disable_offline_ad_days")
    var disableOfflineAdDays: Int = 7

    @SerializedName("offline_currency_type")
    var offlineCurrencyType: String? = null

    @SerializedName("offline_currency_name_key")
    var offlineCurrencyNameKey: String? = null

    /**
     * Short JSON keys such as `int_l` are mapped to descriptive property names, so renaming these
     * properties is harmless as long as the annotation strings stay the same.
     */
    @SerializedName("int_l")
    var interstitialBaseLoaders: List<BaseLoader>? = null

    @SerializedName("rew_l")
    var rewardedBaseLoaders: List<BaseLoader>? = null

    @SerializedName("int_pre_bid_l")
    var interstitialPreBiddingLoader: PreBiddingLoader? = null

    @SerializedName("rew_pre_bid_l")
    var rewardedPreBiddingLoader: PreBiddingLoader? = null

    @SerializedName("int_post_bid_l")
    var interstitialPostBiddingLoader: PostBiddingLoader? = null

    @SerializedName("rew_post_bid_l")
    var rewardedPostBiddingLoader: PostBiddingLoader? = null

    @SerializedName("int_lite_l")
    var interstitialLiteLoader: LiteLoader? = null

    /**
     * This is nullable `Int`, so null (key missing) can be told apart from an explicit 0.
     */
    @SerializedName("placement_control")
    var placementControl: Int? = null

    @SerializedName("placement_config")
    var placementConfig: PlacementConfig? = null

    /**
     * Every property must be listed here by hand; a property added to the class but not to this
     * method would silently keep its default value in the copy.
     */
    fun Clone(): AdConfig {
        val copy = AdConfig()
        // Assigning strings and numbers copies the value, so a later reassignment on either object
        // does not affect the other.
        copy.banner_placement = this.banner_placement
        copy.interstitial_placement = this.interstitial_placement
        copy.rewarded_placement = this.rewarded_placement
        copy.bidding_interstitial_placement = this.bidding_interstitial_placement
        copy.bidding_rewarded_placement = this.bidding_rewarded_placement

        copy.banner_disabled = this.banner_disabled
        copy.banner_bg_color = this.banner_bg_color
        copy.banner_bg_padding = this.banner_bg_padding
        copy.ping_events = this.ping_events

        copy.bidding_enabled = this.bidding_enabled
        copy.bidding_fb_enabled = this.bidding_fb_enabled
        copy.bidding_fb_app = this.bidding_fb_app
        copy.bidding_fb_interstitial = this.bidding_fb_interstitial
        copy.bidding_fb_rewarded = this.bidding_fb_rewarded
        copy.bidding_al_enabled = this.bidding_al_enabled
        copy.bidding_sp_enabled = this.bidding_sp_enabled

        copy.track_waterfall = this.track_waterfall

        copy.saymed_enabled = this.saymed_enabled
        copy.saymed_banner_id = this.saymed_banner_id
        copy.saymed_interstitial_id = this.saymed_interstitial_id
        copy.saymed_rewarded_id = this.saymed_rewarded_id

        // Only the list reference is copied, so both configs point to the same list object.
        copy.mediation_banner_ids = this.mediation_banner_ids
        copy.mediation_native_ids = this.mediation_native_ids

        copy.amazon_aps_enabled = this.amazon_aps_enabled
        copy.amazon_aps_app_id = this.amazon_aps_app_id
        copy.amazon_aps_banner_slot_id = this.amazon_aps_banner_slot_id
        copy.amazon_aps_banner_leader_slot_id = this.amazon_aps_banner_leader_slot_id
        copy.amazon_aps_inter_slot_id = this.amazon_aps_inter_slot_id
        copy.amazon_aps_rewarded_slot_id = this.amazon_aps_rewarded_slot_id

        copy.interstitial_timeout = this.interstitial_timeout
        copy.interstitial_timeout_hidden = this.interstitial_timeout_hidden
        copy.interstitial_noads_hidden = this.interstitial_noads_hidden
        copy.interstitial_autoshow_disabled = this.interstitial_autoshow_disabled

        copy.banner_refresh_timeout = this.banner_refresh_timeout
        copy.native_refresh_timeout = this.native_refresh_timeout

        copy.smart_interstitial_delay = this.smart_interstitial_delay
        copy.smart_interstitial_max_sessions = this.smart_interstitial_max_sessions

        copy.interstitial_reward_enabled = this.interstitial_reward_enabled
        copy.interstitial_reward_times = this.interstitial_reward_times
        copy.interstitial_reward_timeout = this.interstitial_reward_timeout

        copy.iir_empty_fill = this.iir_empty_fill
        copy.iir_second_timeout = this.iir_second_timeout
        copy.iir_premium = this.iir_premium

        // The floor lists are shared in the same way; if one config's list is replaced, the other
        // keeps the old list.
        copy.mediation_banner_floor = this.mediation_banner_floor
        copy.mediation_native_floor = this.mediation_native_floor

        copy.srv_interstitial_payload = this.srv_interstitial_payload
        copy.srv_rewarded_payload = this.srv_rewarded_payload

        copy.tiktok_id = this.tiktok_id
        copy.tiktok_appId = this.tiktok_appId

        copy.banner_floor_type = this.banner_floor_type
        copy.banner_floor_coef = this.banner_floor_coef

        copy.amed_data = this.amed_data
        copy.cross_ad_unit_ad_enabled = this.cross_ad_unit_ad_enabled

        copy.interstitial_ui_enabled = this.interstitial_ui_enabled

        copy.sk_interstitial_popup_enabled = this.sk_interstitial_popup_enabled
        copy.sk_interstitial_popup_delay = this.sk_interstitial_popup_delay

        copy.fullscreen_fetch_type = this.fullscreen_fetch_type

        copy.inplay_id = this.inplay_id
        copy.inplay_ads_count = this.inplay_ads_count
        copy.inplay_refresh_timeout = this.inplay_refresh_timeout

        // The copy shares this MediationConfig with the source instead of building a new one.
        // Editing copy.mediation's fields also edits this.mediation.
        copy.mediation = this.mediation
        // The loader lists and loader objects are shared by reference, so changing a field inside
        // a loader is visible through both configs.
        copy.interstitialBaseLoaders = this.interstitialBaseLoaders
        copy.rewardedBaseLoaders = this.rewardedBaseLoaders
        copy.interstitialPreBiddingLoader = this.interstitialPreBiddingLoader
        copy.rewardedPreBiddingLoader = this.rewardedPreBiddingLoader
        copy.interstitialPostBiddingLoader = this.interstitialPostBiddingLoader
        copy.rewardedPostBiddingLoader = this.rewardedPostBiddingLoader
        copy.interstitialLiteLoader = this.interstitialLiteLoader
        // `placementControl` holds a boxed `Int?`, and assigning it copies the value, including
        // null.
        copy.placementControl = this.placementControl
        copy.placementConfig = this.placementConfig

        // Each assignment is independent of the others, so the order of these lines does not
        // affect the resulting copy.
        copy.bannerMediaContentEnabled = this.bannerMediaContentEnabled
        copy.offlineAdType = this.offlineAdType
        copy.offlineCost = this.offlineCost
        copy.disableOfflineAdDays = this.disableOfflineAdDays
        copy.offlineCurrencyType = this.offlineCurrencyType
        copy.offlineCurrencyNameKey = this.offlineCurrencyNameKey

        // The returned instance is new, but it still shares every list and nested object reference
        // with this one.
        return copy
    }
}
