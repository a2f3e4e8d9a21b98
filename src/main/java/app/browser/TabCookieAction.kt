package app.browser

class TabCookieAction(tabManager: BrowserViewModel, key: String, value: String) {
    val tabManager = tabManager
    val key = key
    val value = value
    /**
     * Passes key and value to the repository's toggleBookmark.
     */
    suspend operator fun invoke() { tabManager.repository.toggleBookmark(key, value) }
}
