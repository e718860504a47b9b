/*
 * Holds the dispatcher for blocking I/O work, which is Dispatchers.IO.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class AppDispatchers {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
