/*
 * Captures SupportPageConfig as a Gson TypeToken for reflective deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

class SupportPageTypeToken : TypeToken<SupportPageConfig>()
