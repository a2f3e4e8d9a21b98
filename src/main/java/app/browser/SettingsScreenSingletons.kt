package app.browser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Fixed composable slots of the settings screen: the clear-data dialog's confirm button label. */
object SettingsScreenSingletons {
    @JvmField
    val buttonLabel: @Composable RowScope.() -> Unit = { Text("Clear") }
}
