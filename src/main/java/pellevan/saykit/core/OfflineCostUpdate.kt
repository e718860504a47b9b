package pellevan.saykit.core

/**
 * Offers the skip when the player's balance of the offline currency covers the cost, else tells
 * them it does not.
 */
internal class OfflineCostUpdate(
    private val session: OfflineAdSession,
    private val cost: Int,
) {
    suspend operator fun invoke() {
        val currency = session.currency()
        val balance = session.userSession().balances[currency.key] ?: 0L
        if (balance >= cost) {
            session.showSkipAlert(currency, cost, System.currentTimeMillis())
        } else {
            session.showInsufficientBalanceAlert(balance, cost)
        }
    }
}
