/*
 * Class with no members; PreBiddingEvent carries one instance.
 */
package pellevan.saykit.core

internal class PreBiddingResult
