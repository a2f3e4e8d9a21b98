package app.browser

class ToggleBookmarkAction(viewModel: BrowserViewModel, url: String, title: String) {
    val viewModel = viewModel
    val url = url
    val title = title
    /**
     * Passes url and title to the repository's toggleBookmark.
     */
    suspend operator fun invoke() { viewModel.repository.toggleBookmark(url, title) }
}
