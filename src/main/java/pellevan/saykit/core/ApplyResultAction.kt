package pellevan.saykit.core

/**
 * The first result applied stands: the state takes it and the session's requester gets it.
 */
internal class ApplyResultAction(
    private val viewModel: PurchaseViewModel,
    private val result: SayPayResult,
) {
    operator fun invoke() {
        if (viewModel.state.result.compareAndSet(null, result)) {
            viewModel.session?.result?.complete(result)
        }
    }
}
