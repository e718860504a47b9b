/*
 * Empty interface that ActivityTrackerImpl implements for OfflineAdDependencies.
 */
package pellevan.saykit.core

internal interface ActivityTracker
