/*
 * Wipes stored history, web storage and all cookies when the job is invoked; the scope argument is
 * not used.
 */
package app.browser

import android.webkit.CookieManager
import android.webkit.WebStorage
import kotlinx.coroutines.CoroutineScope

private suspend fun clearBrowsingData(holder: BrowserViewModel) {
    holder.repository.historyDao.clearHistory()
    WebStorage.getInstance().deleteAllData()
    CookieManager.getInstance().removeAllCookies(null)
    // The cookie removal is requested without a callback; flush then persists the cookie store.
    CookieManager.getInstance().flush()
}

/** The block that clears browsing data in the view model's scope. */
class ClearBrowsingDataJob(private val holder: BrowserViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearBrowsingData(holder)
}
