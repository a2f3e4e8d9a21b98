package app.browser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Fixed composable slots of the start screen: the edit dialog's delete button label. */
object StartScreenSingletons {
    @JvmField
    val buttonLabel: @Composable RowScope.() -> Unit = { Text("Delete") }
}
