package app.browser

class ToggleBookmarkAction(val viewModel: BrowserViewModel, val url: String, val title: String) {
    /**
     * Passes url and title to the repository's toggleBookmark.
     */
    suspend operator fun invoke() { viewModel.repository.toggleBookmark(url, title) }
}
