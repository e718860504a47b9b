/*
 * Stateless class that AdLoadController takes as its load source.
 */
package pellevan.saykit.core

internal class OfflineAdLoadSource
