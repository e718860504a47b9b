package pellevan.saykit.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The player's balances, by currency key.
 */
internal class UserSession {
    val balances = ConcurrentHashMap<String, Long>()
}
