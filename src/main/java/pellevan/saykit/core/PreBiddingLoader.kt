/*
 * Public loader class that has no members, state or behaviour.
 */
package pellevan.saykit.core

class PreBiddingLoader
