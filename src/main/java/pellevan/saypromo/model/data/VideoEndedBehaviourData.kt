package pellevan.saypromo.model.data

/**
 * CloseOnly: when the video ends, only the close button is offered, at once.
 */
internal sealed interface VideoEndedBehaviourData {
    class CloseOnly : VideoEndedBehaviourData
}
