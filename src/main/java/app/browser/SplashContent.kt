/*
 * Shows either the app's main screen or a splash screen, depending on a boolean state owned by the
 * caller. Both the state and the activity are passed in. When invoked as a composable, it draws
 * AppRoot with the activity's viewModel while the flag is true. Otherwise it draws a centered logo
 * and spinner. Whoever holds the state ends the splash by setting it to true.
 */
package app.browser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.Image
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.porus.browser.MainActivity
import com.porus.browser.R

class SplashContent(
    private val unlocked: MutableState<Boolean>,
    private val activity: MainActivity
) {

    @Composable
    operator fun invoke() {
            // Reading unlocked.value during composition subscribes this content to it, so any
            // change recomposes and switches between the two branches.
            if (unlocked.value) {
                // The activity's viewModel is read only in this branch, so the splash screen never
                // touches it.
                AppRoot(viewModel = activity.viewModel)
            } else {
                // Logo and progress spinner on a dark gradient
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xFF180838),
                                    Color(0xFF080214)
                                )
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The Box's Center alignment places this column in the middle of the screen,
                    // and the column stacks the logo and spinner centered horizontally.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The launcher foreground mipmap is drawn at a fixed 120dp square,
                        // whatever the image's own size.
                        Image(
                            painter = painterResource(R.mipmap.ic_launcher_foreground),
                            contentDescription = "Porus Logo",
                            modifier = Modifier.size(120.dp)
                        )
                        // Fixed 24dp gap between the logo and the spinner.
                        Spacer(Modifier.height(24.dp))
                        // No progress value is given, so the indicator is indeterminate and keeps
                        // spinning until the unlocked branch takes over.
                        CircularProgressIndicator(color = Color(0xFFFFA000))
                    }
                }
        }
    }
}
