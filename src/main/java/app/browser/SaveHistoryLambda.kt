/*
 * Builds the History row from only url and title, so every other constructor field takes its
 * default. Each launch makes exactly one insert call.
 */
package app.browser

import com.porus.browser.data.History
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Writes one visited page to history (launched by BrowserTabLambda's URL callback). */
class SaveHistoryLambda(
    private val viewModel: BrowserViewModel,
    private val url: String,
    private val title: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.historyDao.insertHistory(History(url = url, title = title))
    }
}
