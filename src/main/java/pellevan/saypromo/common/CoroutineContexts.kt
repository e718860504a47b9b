/*
 * Supplies the work context, the IO dispatcher, used by TokenLoader.
 */
package pellevan.saypromo.common

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

internal class CoroutineContexts {
    val work: CoroutineContext = Dispatchers.IO
}
