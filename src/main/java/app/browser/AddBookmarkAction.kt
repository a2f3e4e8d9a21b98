/*
 * Inserts one Bookmark, built from the stored URL and title, through the repository's bookmark
 * DAO. The insert runs in whatever coroutine invokes the action.
 */
package app.browser

import com.porus.browser.data.Bookmark
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** addBookmark's body: stores the page as a bookmark. */
class AddBookmarkAction(
    private val viewModel: BrowserViewModel,
    private val url: String,
    private val title: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.bookmarkDao.insertBookmark(Bookmark(url = url, title = title))
    }
}
