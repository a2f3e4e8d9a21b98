/*
 * Saves the active tab's new URL and title. Nothing is written when there is no active tab or when
 * both values are unchanged.
 */
package app.browser

suspend fun updateTabAction(model: BrowserViewModel, url: String?, title: String?) {
    val previous = model.activeTabFlow.value ?: return
    if (previous.url == url && previous.title == title) {
        return
    }
    val updated = previous.copy(url = url, title = title)
    model.repository.tabDao.updateTab(updated)
}
