/*
 * Memberless class; close settings and content parts may each hold one.
 */
package pellevan.saypromo.model.data

internal class TimerData
