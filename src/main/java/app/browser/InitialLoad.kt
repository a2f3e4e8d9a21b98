package app.browser

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once when the view model starts: no tab stays current from the last session, so the app
 * opens on the start screen and typed text opens a new tab (openUrl). The tabs stay in the
 * switcher. [completion] is the continuation slot of the coroutine-block shape; launch supplies
 * its own.
 */
class InitialLoad(
    private val viewModel: BrowserViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.tabDao.deactivateAllTabs()
    }
}
