package app.browser

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * openUrl's body: opens [url] in a new current tab titled "Loading..." until the page reports its
 * title, then runs [onComplete].
 */
class OpenUrlTask(
    private val viewModel: BrowserViewModel,
    private val url: String,
    private val isPinned: Boolean,
    private val onComplete: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.addTab("Loading...", url, isPinned)
        onComplete()
    }
}
