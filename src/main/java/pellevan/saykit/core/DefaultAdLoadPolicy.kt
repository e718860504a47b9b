/*
 * Stateless singleton that AdLoadController takes as its load policy.
 */
package pellevan.saykit.core

internal object DefaultAdLoadPolicy
