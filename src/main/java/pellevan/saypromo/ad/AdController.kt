/*
 * Holds an ad's AdControllerState next to an empty Dependencies interface.
 */
package pellevan.saypromo.ad

internal class AdController(
    val state: AdControllerState,
    private val dependencies: Dependencies,
) {
    interface Dependencies
}
