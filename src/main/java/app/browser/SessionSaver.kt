/*
 * Wraps a flow as a suspend function that collects it into the given collector.
 */
package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionSaver(val repository: Flow<Any>) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) {
        repository.collect(collector)
    }
}
