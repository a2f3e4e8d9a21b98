/*
 * Draws the first-run pager over a vertical gradient, with page dots and one button below it. One
 * pager state feeds the page text, the dots, the button label and the kind-0 action, so a scroll
 * changes all of them together. finish is only handed to that action.
 */
package app.browser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each pair is one page's title and body. The list's size sets the pager's page count, the number
 * of dots and which page counts as last.
 */
private val pages = listOf(
    "Welcome to Porus" to "A fast, minimal browser with tabs, history and bookmarks.",
    "Private by design" to "Ads and trackers are blocked, and private tabs can't be captured.",
    "Make it yours" to "Choose your search engine, theme and speed dials, and lock the app."
)

/**
 * The first-run pager: Next (BrowserActionLambda kind 0) scrolls pages 0 and 1; on page 2 it ends
 * onboarding, which is saved, and then [onFinished] runs.
 */
@Composable
fun OnboardingScreen(viewModel: BrowserViewModel, onFinished: () -> Unit) {
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()
    // apply updates the preferences in memory at once and writes them to disk in the background.
    // The flag is stored before the in-memory state flips and onFinished runs.
    val finish: () -> Any? = {
        val edit = viewModel.prefs.edit()
        edit.putBoolean("has_completed_onboarding", true)
        edit.apply()
        viewModel.onboardingDoneState.value = true
        onFinished()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF0D0221), Color(0xFF1A0533))))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all the height left after the dots, spacer and button, which
        // keeps those at the bottom.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(pages[page].first, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                Text(pages[page].second, color = Color(0xFFA78BFA), fontSize = 16.sp, textAlign = TextAlign.Center)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one dot per page, and only the dot at currentPage takes the button's
            // colour.
            repeat(pages.size) { index ->
                val color = if (index == pagerState.currentPage) Color(0xFF7C3AED) else Color(0xFF3B3B5C)
                Box(Modifier.size(8.dp).background(color, CircleShape))
            }
        }
        Spacer(Modifier.height(24.dp))
        // scope comes from rememberCoroutineScope, so any work launched with it is cancelled when
        // this screen leaves the composition.
        Button(
            onClick = { BrowserActionLambda(pagerState, scope, finish, 0)() },
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF7C3AED)),
            modifier = Modifier.fillMaxWidth().testTag("OnboardingNext")
        ) {
            // With three pages, pages 0 and 1 read Next, and page 2, the last, reads Get Started.
            Text(if (pagerState.currentPage < pages.size - 1) "Next" else "Get Started")
        }
    }
}
