package pellevan.saykit.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Hands the view model the SayPay session that the container holds.
 */
internal class PurchaseViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PurchaseViewModel(ServiceLocator.sayPaySession, ServiceLocator.jsonParser.gsonProvider.gson()) as T
}
