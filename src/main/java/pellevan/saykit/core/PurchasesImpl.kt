package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Nothing is bought until the store says so.
 */
internal class PurchasesImpl : Purchases {
    val status = MutableStateFlow(PurchaseStatus())
}
