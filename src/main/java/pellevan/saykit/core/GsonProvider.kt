/*
 * Creates one Gson and returns that same instance on every call.
 */
package pellevan.saykit.core

import com.google.gson.Gson

internal class GsonProvider {
    private val gson = Gson()

    fun gson(): Gson = gson
}
