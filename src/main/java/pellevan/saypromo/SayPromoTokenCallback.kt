/*
 * Functional interface, so a lambda can receive the token from TokenLoader.load.
 */
package pellevan.saypromo

public fun interface SayPromoTokenCallback {
    public fun onToken(token: String)
}
