package pellevan.saykit.core

import kotlinx.coroutines.CompletableDeferred

/**
 * A purchase on the payments page at url; whoever asked for it awaits result.
 */
internal class SayPaySession(val url: String) {
    val result = CompletableDeferred<SayPayResult>()
}
