/*
 * Renders the about screen as one column: a wordmark painted with a gradient, version and origin
 * lines, then a "Your Impact" heading over three stat cards. Two counters arrive as Compose State
 * objects and are read through .value during composition, so the screen recomposes when they
 * change. dataSavedMb is a plain Long, so its card only updates when the caller passes a new
 * value.
 */
package app.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AboutScreenContent(
    padding: PaddingValues,
    dataSavedMb: Long,
    trackersBlocked: State<Long>,
    sitesVisitedSafely: State<Long>
) {
    // The caller's padding is applied before the extra 24dp side inset, so the two insets add up
    // rather than replace each other.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        // Logo / Wordmark
        Text(
            text = "PORUS",
            fontSize = 48.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily.SansSerif,
            style = TextStyle(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFF7C3AED),
                        Color(0xFFF97316)
                    )
                )
            )
        )

        Text(
            text = "Version 1.0.0",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Uses the same colour literal as the wordmark gradient's second stop.
        Text(
            text = "Made with ❤️ in India",
            style = MaterialTheme.typography.titleMedium,
            color = Color(0xFFF97316),
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(48.dp))

        // Statistics Row
        Text(
            text = "Your Impact",
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Both cards take weight(1f), so they split the width left after the 16dp gap equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            StatCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Default.Security,
                value = "${trackersBlocked.value}",
                label = "Trackers\nBlocked",
                color = Color(0xFF10B981)
            )
            StatCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Default.Speed,
                value = "$dataSavedMb MB",
                label = "Data\nSaved",
                color = Color(0xFF3B82F6)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // fillMaxWidth lets this card span the full width of the two-card row above.
        StatCard(
            modifier = Modifier.fillMaxWidth(),
            icon = Icons.Default.Public,
            value = "${sitesVisitedSafely.value}",
            label = "Sites Visited Safely",
            color = Color(0xFF8B5CF6)
        )
    }
}
