package pellevan.saykit.core

/**
 * What the purchase page calls, through the activity's JavaScript interface.
 */
interface PurchaseActionListener
