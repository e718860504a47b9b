/*
 * A closed set of reasons an ad could not be shown, each carrying a readable message.
 */
package pellevan.saypromo

public sealed class SayPromoAdShowError(public val message: String) {
    public class Finished(message: String) : SayPromoAdShowError(message)
    public class Video(message: String) : SayPromoAdShowError(message)
    public class Web(message: String) : SayPromoAdShowError(message)
}
