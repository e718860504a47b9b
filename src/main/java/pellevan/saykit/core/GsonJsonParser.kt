/*
 * Wraps a GsonProvider so that callers reach the shared Gson through it.
 */
package pellevan.saykit.core

internal class GsonJsonParser(val gsonProvider: GsonProvider)
