/*
 * Draws a full-width progress bar inside an AnimatedVisibility block, driven by a shared loading
 * flag. While loading it shows 90% progress and then fills to 100%, over a transparent track.
 */
package app.browser

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class LoadingIndicatorContent(loadingState: MutableState<Boolean>) {
    val state = loadingState

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        LinearProgressIndicator(
            progress = remember<() -> Float> { { if (state.value) 0.9f else 1f } },
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground,
            trackColor = Color.Transparent,
        )
    }
}
