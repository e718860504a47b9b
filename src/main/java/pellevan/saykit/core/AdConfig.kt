package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

class AdConfig {
    var banner_placement = ""
    var interstitial_placement= ""
    var rewarded_placement= ""
    var bidding_interstitial_placement= ""
    var bidding_rewarded_placement= ""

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

    var mediation_banner_ids: List<String>? = null
    var mediation_native_ids: List<String>? = null

    var amazon_aps_enabled: Int = 0
    var amazon_aps_app_id: String? = null
    var amazon_aps_banner_slot_id: String? = null
    var amazon_aps_banner_leader_slot_id: String? = null
    var amazon_aps_inter_slot_id: String? = null
    var amazon_aps_rewarded_slot_id: String? = null

    /**
     * Numeric defaults like this one stay in effect whenever the JSON omits the key.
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

    var mediation_banner_floor: List<Float>? = null
    var mediation_native_floor: List<Float>? = null

    var srv_interstitial_payload: String? = null
    var srv_rewarded_payload: String? = null

    var tiktok_id: String? = null
    var tiktok_appId: String? = null

    var banner_floor_type: Int = 0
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
     * Defaults to an empty MediationConfig instead of null, so a payload without "mediations"
     * still yields a non-null object here.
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
     * Nullable, unlike the other Int settings, so an absent "placement_control" key stays null and
     * can be told apart from an explicit 0.
     */
    @SerializedName("placement_control")
    var placementControl: Int? = null

    @SerializedName("placement_config")
    var placementConfig: PlacementConfig? = null

    /**
     * Returns a shallow copy. Strings and numbers are copied by value, but every list,
     * MediationConfig, loader and PlacementConfig is the same instance as in the source, so
     * mutating one through the copy also changes the original.
     */
    fun Clone(): AdConfig {
        // Starts from the field initializers. Any property added to the class but not assigned
        // below keeps its default in the copy and silently drops the source's value, so new fields
        // must be listed here too.
        val y = AdConfig()
        y.banner_placement = this.banner_placement
        y.interstitial_placement = this.interstitial_placement
        y.rewarded_placement = this.rewarded_placement
        y.bidding_interstitial_placement = this.bidding_interstitial_placement
        y.bidding_rewarded_placement = this.bidding_rewarded_placement

        y.banner_disabled = this.banner_disabled
        y.banner_bg_color = this.banner_bg_color
        y.banner_bg_padding = this.banner_bg_padding
        y.ping_events = this.ping_events

        y.bidding_enabled = this.bidding_enabled
        y.bidding_fb_enabled = this.bidding_fb_enabled
        y.bidding_fb_app = this.bidding_fb_app
        y.bidding_fb_interstitial = this.bidding_fb_interstitial
        y.bidding_fb_rewarded = this.bidding_fb_rewarded
        y.bidding_al_enabled = this.bidding_al_enabled
        y.bidding_sp_enabled = this.bidding_sp_enabled

        y.track_waterfall = this.track_waterfall

        y.saymed_enabled = this.saymed_enabled
        y.saymed_banner_id = this.saymed_banner_id
        y.saymed_interstitial_id = this.saymed_interstitial_id
        y.saymed_rewarded_id = this.saymed_rewarded_id

        // Both configs share the same list reference. This is only harmless while nothing mutates
        // a list after cloning.
        y.mediation_banner_ids = this.mediation_banner_ids
        y.mediation_native_ids = this.mediation_native_ids

        y.amazon_aps_enabled = this.amazon_aps_enabled
        y.amazon_aps_app_id = this.amazon_aps_app_id
        y.amazon_aps_banner_slot_id = this.amazon_aps_banner_slot_id
        y.amazon_aps_banner_leader_slot_id = this.amazon_aps_banner_leader_slot_id
        y.amazon_aps_inter_slot_id = this.amazon_aps_inter_slot_id
        y.amazon_aps_rewarded_slot_id = this.amazon_aps_rewarded_slot_id

        y.interstitial_timeout = this.interstitial_timeout
        y.interstitial_timeout_hidden = this.interstitial_timeout_hidden
        y.interstitial_noads_hidden = this.interstitial_noads_hidden
        y.interstitial_autoshow_disabled = this.interstitial_autoshow_disabled

        y.banner_refresh_timeout = this.banner_refresh_timeout
        y.native_refresh_timeout = this.native_refresh_timeout

        y.smart_interstitial_delay = this.smart_interstitial_delay
        y.smart_interstitial_max_sessions = this.smart_interstitial_max_sessions

        y.interstitial_reward_enabled = this.interstitial_reward_enabled
        y.interstitial_reward_times = this.interstitial_reward_times
        y.interstitial_reward_timeout = this.interstitial_reward_timeout

        y.iir_empty_fill = this.iir_empty_fill
        y.iir_second_timeout = this.iir_second_timeout
        y.iir_premium = this.iir_premium

        y.mediation_banner_floor = this.mediation_banner_floor
        y.mediation_native_floor = this.mediation_native_floor

        y.srv_interstitial_payload = this.srv_interstitial_payload
        y.srv_rewarded_payload = this.srv_rewarded_payload

        y.tiktok_id = this.tiktok_id
        y.tiktok_appId = this.tiktok_appId

        y.banner_floor_type = this.banner_floor_type
        y.banner_floor_coef = this.banner_floor_coef

        y.amed_data = this.amed_data
        y.cross_ad_unit_ad_enabled = this.cross_ad_unit_ad_enabled

        y.interstitial_ui_enabled = this.interstitial_ui_enabled

        y.sk_interstitial_popup_enabled = this.sk_interstitial_popup_enabled
        y.sk_interstitial_popup_delay = this.sk_interstitial_popup_delay

        y.fullscreen_fetch_type = this.fullscreen_fetch_type

        y.inplay_id = this.inplay_id
        y.inplay_ads_count = this.inplay_ads_count
        y.inplay_refresh_timeout = this.inplay_refresh_timeout

        // The copy shares this MediationConfig with the source instead of building a new one.
        // Editing y.mediation's fields also edits this.mediation.
        y.mediation = this.mediation
        y.interstitialBaseLoaders = this.interstitialBaseLoaders
        y.rewardedBaseLoaders = this.rewardedBaseLoaders
        y.interstitialPreBiddingLoader = this.interstitialPreBiddingLoader
        y.rewardedPreBiddingLoader = this.rewardedPreBiddingLoader
        y.interstitialPostBiddingLoader = this.interstitialPostBiddingLoader
        y.rewardedPostBiddingLoader = this.rewardedPostBiddingLoader
        y.interstitialLiteLoader = this.interstitialLiteLoader
        y.placementControl = this.placementControl
        y.placementConfig = this.placementConfig

        y.bannerMediaContentEnabled = this.bannerMediaContentEnabled
        y.offlineAdType = this.offlineAdType
        y.offlineCost = this.offlineCost
        y.disableOfflineAdDays = this.disableOfflineAdDays
        y.offlineCurrencyType = this.offlineCurrencyType
        y.offlineCurrencyNameKey = this.offlineCurrencyNameKey

        return y
    }
}
