/*
 * Passes a value downstream only when it is a DisplayEvent and drops every other value.
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DisplayEvent) {
            downstream.emit(value)
        }
    }
}
