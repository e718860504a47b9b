/*
 * Public loader class declared with no members or behaviour.
 */
package pellevan.saykit.core

class PostBiddingLoader
