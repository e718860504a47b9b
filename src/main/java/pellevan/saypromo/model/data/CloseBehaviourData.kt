/*
 * Sealed close behaviours; CloseOnly is the one variant and carries no data.
 */
package pellevan.saypromo.model.data

internal sealed interface CloseBehaviourData {
    class CloseOnly : CloseBehaviourData
}
