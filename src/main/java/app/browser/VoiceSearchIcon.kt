/*
 * Draws an 18dp microphone icon for voice search in a caller-supplied color, softened to 70%
 * opacity.
 */
package app.browser

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class VoiceSearchIcon(
    private val tint: Color
) {

    @Composable
    operator fun invoke() {
            Icon(
                imageVector = Icons.Default.Mic,
                contentDescription = "Voice Search",
                modifier = Modifier.size(18.dp),
                tint = tint.copy(alpha = 0.7f)
            )
    }
}
