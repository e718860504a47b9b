/*
 * Builds random ids of a requested length from 62 letters and digits, using SecureRandom.
 */
package pellevan.shared.common

import java.security.SecureRandom

public interface IdGenerator {
    public fun generate(length: Int): String
}

/**
 * Each id is drawn anew from letters and digits.
 */
public fun IdGenerator(): IdGenerator = object : IdGenerator {
    private val alphabet = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    private val random = SecureRandom()

    // A length of 0 yields an empty string, and a negative length fails in buildString.
    override fun generate(length: Int): String = buildString(length) {
        repeat(length) { append(alphabet[random.nextInt(alphabet.size)]) }
    }
}
