/*
 * Sealed root of every purchase outcome, so each subclass is known at compile time.
 */
package pellevan.saykit.core

internal sealed class SayPayResult
