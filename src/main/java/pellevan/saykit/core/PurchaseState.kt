/*
 * Holds the purchase result, null until set; mainDispatcher defaults to the main thread.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

internal class PurchaseState(val mainDispatcher: CoroutineDispatcher = Dispatchers.Main) {
    val result = MutableStateFlow<SayPayResult?>(null)
}
