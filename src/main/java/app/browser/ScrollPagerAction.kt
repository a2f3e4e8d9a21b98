package app.browser

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * The onboarding pager's Next: scrolls to the following page.
 */
class ScrollPagerAction(private val pager: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pager.animateScrollToPage(pager.currentPage + 1)
    }
}
