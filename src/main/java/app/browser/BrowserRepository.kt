/*
 * Wraps the tab, history and bookmark DAOs, reading four queries once at construction and exposing
 * them as properties. Tab changes first clear every tab's active flag, then insert or mark the new
 * active tab; bookmarks are toggled by URL.
 */
package app.browser

import com.porus.browser.data.Bookmark
import com.porus.browser.data.BookmarkDao
import com.porus.browser.data.HistoryDao
import com.porus.browser.data.Tab
import com.porus.browser.data.TabDao

class BrowserRepository(
    val tabDao: TabDao,
    val historyDao: HistoryDao,
    val bookmarkDao: BookmarkDao,
) {
    val allTabs = tabDao.getAllTabs()
    val activeTab = tabDao.getActiveTab()
    val allHistory = historyDao.getAllHistory()
    val allBookmarks = bookmarkDao.getAllBookmarks()

    suspend fun addTab(title: String, url: String, isPinned: Boolean) {
        // Clearing first leaves the new tab, inserted with isActive true, as the one just marked
        // active.
        tabDao.deactivateAllTabs()
        val newTab = Tab(title = title, url = url, isActive = true, isPinned = isPinned)
        tabDao.insertTab(newTab)
    }

    suspend fun activateTab(tabId: Long) {
        tabDao.deactivateAllTabs()
        tabDao.setActiveTab(tabId)
    }

    suspend fun toggleBookmark(url: String, title: String) {
        // Lookup and insert or delete are separate calls: a URL already bookmarked is deleted,
        // otherwise a new bookmark is inserted.
        val existing = bookmarkDao.getBookmarkByUrl(url)
        if (existing == null) {
            val bookmark = Bookmark(url = url, title = title)
            bookmarkDao.insertBookmark(bookmark)
        } else {
            bookmarkDao.deleteBookmark(existing)
        }
    }
}
