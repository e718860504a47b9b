/*
 * Everything SayKit takes from its container; it adds nothing to OfflineAdDependencies.
 */
package pellevan.saykit.core

internal interface SayKitDependencies : OfflineAdDependencies
