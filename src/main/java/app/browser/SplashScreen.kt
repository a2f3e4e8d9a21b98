/*
 * Draws a full-screen launch view and calls onSplashFinished once after a fixed wait, using a
 * single effect keyed on a constant; the caller's callback is what moves the app on. A root Box
 * holds two Columns. One sits above centre with the logo, gradient title and tagline. The other is
 * pinned to the bottom with the looping loading bar and the footer. The only animated state is one
 * infinite-transition float, which slides the bar inside a clipped track.
 */
package app.browser

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Splash screen composable shown at launch.
 *
 * Displays:
 * - The logo mark
 * - The app name in large bold gradient text
 * - Tagline in light violet
 * - Animated purple loading bar
 * - "Made in India 🇮🇳" footer
 */
@Composable
fun SplashScreen(onSplashFinished: () -> Unit) {
    // Delaying navigation by 2 seconds
    LaunchedEffect(true) {
        // Because the key is the constant true, the wait starts on first composition and is not
        // restarted by recomposition; if this composable leaves composition before 2000 ms, the
        // coroutine is cancelled and the callback never runs.
        delay(2000)
        onSplashFinished()
    }

    // Screen background gradient: #0D0221 → #1A0533
    val backgroundBrush = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF0D0221),
            Color(0xFF1A0533)
        )
    )

    // The upper Column's vertical bias of -0.16 puts its top at 0.42 of the free height instead of
    // 0.5, so with 1000 px free it starts at 420 px rather than 500. The two Columns are placed
    // independently and can overlap on a short screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = backgroundBrush)
    ) {
        // Center Column, placed slightly above the middle
        Column(
            modifier = Modifier.align(BiasAlignment(0f, -0.16f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo Icon Box
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF4C1D95),
                                Color(0xFF1E1B4B)
                            )
                        ),
                        shape = RoundedCornerShape(16.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // P and simple lightning bolt mark
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "P",
                        color = Color.White,
                        fontSize = 48.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = FontFamily.SansSerif
                    )
                    // Lightning bolt Canvas shape
                    Canvas(
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(20.dp, 24.dp)
                    ) {
                        // Points are fractions of the canvas size, which is 20 by 24 dp after the
                        // outer start padding, so the bolt scales with it; at density 2 the canvas
                        // is 40 by 48 px and the first point is (24, 0).
                        val path = Path().apply {
                            moveTo(size.width * 0.6f, 0f)
                            lineTo(size.width * 0.2f, size.height * 0.4f)
                            lineTo(size.width * 0.4f, size.height * 0.4f)
                            lineTo(size.width * 0.2f, size.height)
                            lineTo(size.width * 0.8f, size.height * 0.6f)
                            lineTo(size.width * 0.6f, size.height * 0.6f)
                            // close() adds the last straight edge from (0.6w, 0.6h) back up to the
                            // start at (0.6w, 0), which completes the six-sided outline.
                            close()
                        }
                        // With drawPath's default fill style, the closed outline is painted solid
                        // white.
                        drawPath(
                            path = path,
                            color = Color.White
                        )
                    }
                }
            }

            // The upper Column's position depends on its total height through the bias, so
            // changing this gap also shifts the logo.
            Spacer(modifier = Modifier.height(20.dp))

            // App name title with linear sub-gradient Brush
            Text(
                text = "NOVA",
                style = TextStyle(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFF7C3AED),
                            Color(0xFF9333EA),
                            Color(0xFFC026D3),
                            Color(0xFFEA580C),
                            Color(0xFFF97316)
                        )
                    )
                ),
                fontSize = 42.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = (-1).sp
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Subtitle
            Text(
                text = "Fast · Secure · Minimalist",
                color = Color(0xFFA78BFA),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 2.sp
            )
        }

        // Here 32 dp of bottom padding lifts the bar and footer off the screen edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Animated progress bar
            val infiniteTransition = rememberInfiniteTransition()
            // The value runs linearly from -120 to 120 over 800 ms and then jumps back. It is used
            // directly as a dp offset, and the track's clip hides whatever falls outside it. As a
            // result, part of the 40 dp bar shows only while the offset lies between -40 and 120
            // dp, which is 160 of the 240 dp travel, or about 533 ms of each cycle.
            val translateValue by infiniteTransition.animateFloat(
                initialValue = -120f,
                targetValue = 120f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 800,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Restart
                ),
                label = "loading_bar"
            )

            // Loading bar container
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(3.dp)
                    .background(
                        color = Color(0xFF1E1E2E),
                        shape = RoundedCornerShape(100.dp)
                    )
                    .clip(RoundedCornerShape(100.dp))
            ) {
                // Moving glowing purple bar
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(40.dp)
                        .offset(x = translateValue.dp)
                        .background(
                            color = Color(0xFF7C3AED),
                            shape = RoundedCornerShape(100.dp)
                        )
                )
            }

            // This 16 dp gap separates the 3 dp track from the footer text.
            Spacer(modifier = Modifier.height(16.dp))

            // Made in India footer
            Text(
                text = buildAnnotatedString {
                    // The trailing space keeps the flag apart from the words; this run uses the
                    // Text call's 13 sp size and colour.
                    append("Made in India ")
                    // The span sets only the font size, so the flag run grows to 16 sp while
                    // keeping the outer colour and letter spacing.
                    withStyle(style = SpanStyle(fontSize = 16.sp)) {
                        append("🇮🇳")
                    }
                },
                color = Color(0xFFA0A0C0),
                fontSize = 13.sp,
                letterSpacing = 0.05.sp
            )
        }
    }
}
