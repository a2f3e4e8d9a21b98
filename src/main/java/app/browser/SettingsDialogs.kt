/*
 * Holds the parts the settings dialogs are built from: a closing button, fixed titles and texts,
 * and two dialog bodies. The button and the position body both write false to the dialog's flag,
 * which is how a dialog is dismissed. Only the position body also changes a setting.
 */
package app.browser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.porus.browser.data.History

/** A settings dialog's button that closes it: Cancel for the clear-data dialog (kind 2), else Close. */
@Composable
fun DialogButtonHandler(dialogState: MutableState<Boolean>, kind: Int) {
    // Pressing the button only clears the flag. kind changes nothing but the label and the test
    // tag: kind 2 gives Cancel and DialogButton_2, and kind 0 gives Close and DialogButton_0.
    TextButton(onClick = { dialogState.value = false }, modifier = Modifier.testTag("DialogButton_$kind")) {
        Text(if (kind == 2) "Cancel" else "Close")
    }
}

/** Titles and texts of the settings dialogs. */
object SettingsDialogParts {
    /**
     * Because they are held in an object, each lambda is a single instance for the whole app, so
     * every dialog that uses it gets the same reference.
     */
    val donateTitle: @Composable () -> Unit = { Text("Support Us") }
    val donateText: @Composable () -> Unit = { Text("The browser is free and has no ads. Sharing it with friends helps it grow.") }
    val historyTitle: @Composable () -> Unit = { Text("Browsing History") }
    val feedbackTitle: @Composable () -> Unit = { Text("Feedback") }
    val feedbackText: @Composable () -> Unit = { Text("Found a bug or have an idea? Write to us from the app's store page.") }
    val themeTitle: @Composable () -> Unit = { Text("Choose Theme") }
    val engineTitle: @Composable () -> Unit = { Text("Search Engine") }
    val clearDataTitle: @Composable () -> Unit = { Text("Clear Browsing Data") }
    val clearDataText: @Composable () -> Unit = {
        Text("This deletes your history, cookies and site storage, and shows the welcome screens again.")
    }
    val positionTitle: @Composable () -> Unit = { Text("Search Bar Position") }
}

/** Body of the browsing-history dialog: how many entries the history holds and the latest ones. */
@Composable
fun HistoryDialogContent(history: State<List<History>>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The count covers the whole list, but only the first five entries, in list order, are
        // shown, each cut to one line. An empty history shows 0 sites and no rows.
        Text("${history.value.size} sites in your history")
        history.value.take(5).forEach { Text(it.url, maxLines = 1) }
    }
}

/** Body of the search-bar position dialog: Top or Bottom, stored through the view model. */
@Composable
fun PositionDialogContent(viewModel: BrowserViewModel, dialogState: MutableState<Boolean>, position: State<String>) {
    Column {
        // Option names are compared with the stored value exactly, so a stored value other than
        // Top or Bottom leaves both buttons unselected.
        listOf("Top", "Bottom").forEach { option ->
            val choose = {
                viewModel.setSearchBarPosition(option)
                dialogState.value = false
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = choose)
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .testTag("PositionOption_$option"),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio button gets the same choose action as its row, so tapping either one
                // saves the option and closes the dialog.
                RadioButton(selected = position.value == option, onClick = choose)
                Spacer(Modifier.width(16.dp))
                Text(option)
            }
        }
    }
}
