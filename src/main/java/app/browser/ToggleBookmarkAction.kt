package app.browser

class ToggleBookmarkAction(tabManager: BrowserViewModel, url: String, title: String) {
    val tabManager = tabManager
    val url = url
    val title = title
    /**
     * Passes url and title to the repository's toggleBookmark.
     */
    suspend operator fun invoke() { tabManager.repository.toggleBookmark(url, title) }
}
