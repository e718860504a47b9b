package pellevan.saypromo.model.data

import kotlin.time.Duration

/**
 * The close button shows offset after its part does, and answers delay seconds later.
 */
internal class CloseData(
    val closeBehaviour: CloseBehaviourData,
    val closePosition: ClosePositionData,
    val delay: Int,
    val offset: Duration,
    val timer: TimerData?,
)
