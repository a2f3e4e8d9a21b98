/*
 * Places a single measured child at offset zero, with x mirrored in right-to-left layouts.
 */
package app.browser

import androidx.compose.ui.layout.Placeable

internal class RelativePlacement(
    val placeable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
