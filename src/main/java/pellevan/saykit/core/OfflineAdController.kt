/*
 * Interface that declares no members.
 */
package pellevan.saykit.core

internal interface OfflineAdController
