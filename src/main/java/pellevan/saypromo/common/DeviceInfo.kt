/*
 * Wraps a single read-only name string, fixed at construction.
 */
package pellevan.saypromo.common

internal class DeviceInfo(val name: String)
