/*
 * A sealed Throwable hierarchy for SDK failures; IoFile, IoServer, NoInternet and Parse always
 * require a cause, while the other subclasses pass a null cause.
 */
package pellevan.saypromo

/**
 * message is overridden as a non-null String and also passed to Throwable, so reading it never
 * gives null.
 */
public sealed class SayPromoThrowable(
    override val message: String,
    override val cause: Throwable?,
) : Throwable(message, cause) {
    public class IoFile(message: String, cause: Throwable) : SayPromoThrowable(message, cause)
    public class IoServer(message: String, cause: Throwable) : SayPromoThrowable(message, cause)
    public class NoFill(message: String) : SayPromoThrowable(message, cause = null)
    public class NoInternet(message: String, cause: Throwable) : SayPromoThrowable(message, cause)
    public class NoSpace(message: String) : SayPromoThrowable(message, cause = null)
    public class Parse(message: String, cause: Throwable) : SayPromoThrowable(message, cause)
    public class Server(message: String) : SayPromoThrowable(message, cause = null)
    public class Video(message: String) : SayPromoThrowable(message, cause = null)
    public class Web(message: String) : SayPromoThrowable(message, cause = null)
}
