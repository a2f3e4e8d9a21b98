/*
 * Removes a tab from the view model's cache by id, then deletes it through tabDao.
 */
package app.browser

import com.porus.browser.data.Tab

class DeleteTabAction(private val viewModel: BrowserViewModel, private val tab: Tab) {
    suspend operator fun invoke() {
        viewModel.cachedTabs.remove(tab.id)
        viewModel.repository.tabDao.deleteTab(tab)
    }
}
