/*
 * Draws two rising strokes in one colour, each 2.5 dp wide with round caps, placed by fractions of
 * the draw area so the figure scales with whatever size it is given.
 */
package app.browser

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

object LineIconDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Upper stroke: on a 100×100 px area it runs from (0, 40) up to (70, 10).
        scope.drawLine(
            color = Color(0xFFF97316),
            start = Offset(0f, scope.size.height * 0.4f),
            end = Offset(scope.size.width * 0.7f, scope.size.height * 0.1f),
            strokeWidth = with(scope) { 2.5.dp.toPx() },
            cap = StrokeCap.Round
        )
        // Lower stroke reaches the right edge: on 100×100 px it runs from (0, 80) to (100, 40).
        scope.drawLine(
            color = Color(0xFFF97316),
            start = Offset(0f, scope.size.height * 0.8f),
            end = Offset(scope.size.width, scope.size.height * 0.4f),
            strokeWidth = with(scope) { 2.5.dp.toPx() },
            cap = StrokeCap.Round
        )
    }
}
