/*
 * Draws the start screen's centered branding: a large wordmark filled with a horizontal color
 * gradient, a 2dp gap and a small gray tagline. The composable takes no parameters and keeps no
 * state, so the caller decides where it sits.
 */
package app.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ---------------------------------------------------------------------------
// Header
// ---------------------------------------------------------------------------

@Composable
fun StartScreenHeader() {
    // The Column wraps its content, so Arrangement.Top has no spare height to distribute. The
    // wordmark's horizontalGradient uses default bounds, stretching its five stops across the
    // drawn text width, and the negative letter spacing pulls the heavy glyphs closer together.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Gradient wordmark
        Text(
            text = "VELOX",
            fontSize = 68.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily.SansSerif,
            letterSpacing = (-3).sp,
            style = TextStyle(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF7C3AED),
                        Color(0xFF9333EA),
                        Color(0xFFC026D3),
                        Color(0xFFEA580C),
                        Color(0xFFF97316),
                    ),
                ),
            ),
        )

        // A small fixed gap keeps the 13sp tagline close under the 68sp wordmark.
        Spacer(Modifier.height(2.dp))

        // "Zero Bloat."
        Text(
            text = "Zero Bloat.",
            color = Color(0xFF888888),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 1.3.sp,
        )
    }
}
