/*
 * Lets code refer to the ServiceLocator object as AppContainer.
 */
package pellevan.saykit.core

internal typealias AppContainer = ServiceLocator
