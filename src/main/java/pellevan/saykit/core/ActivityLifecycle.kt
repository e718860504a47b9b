/*
 * Empty interface that ActivityLifecycleImpl implements and OfflineAdDependencies returns.
 */
package pellevan.saykit.core

internal interface ActivityLifecycle
