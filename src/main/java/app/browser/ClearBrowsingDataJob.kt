package app.browser

import android.webkit.CookieManager
import android.webkit.WebStorage

/**
 * History is cleared first; if that call throws, web storage and cookies stay untouched.
 */
private suspend fun clearBrowsingData(holder: HomeViewModel) {
    holder.repository.historyDao.clearHistory()
    WebStorage.getInstance().deleteAllData()
    // With a null callback no result is reported; flush then writes the removal to persistent
    // storage.
    CookieManager.getInstance().removeAllCookies(null)
    CookieManager.getInstance().flush()
}
