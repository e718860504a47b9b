/*
 * The kinds of offline ad accepted by SayPromo.createOfflineAd.
 */
package pellevan.saypromo

public enum class SayPromoOfflineAdType {
    Default,
    Purchase,
}
