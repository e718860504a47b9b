/*
 * Close button side; AdViewModelImpl maps Left to START and Right to END.
 */
package pellevan.saypromo.model.data

internal sealed interface ClosePositionData {
    class Left : ClosePositionData
    class Right : ClosePositionData
}
