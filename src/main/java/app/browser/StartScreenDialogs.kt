package app.browser

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** Title of the customize dialog, which adds a speed dial. */
@Composable
fun AddSpeedDialTitle() {
    Text("Add Speed Dial")
}

/** The customize dialog's name and URL fields. */
@Composable
fun AddSpeedDialText(
    tabNameInput: String,
    tabUrlInput: String,
    onTabNameChange: (String) -> Unit,
    onTabUrlChange: (String) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = tabNameInput,
            onValueChange = onTabNameChange,
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.testTag("SpeedDialName")
        )
        OutlinedTextField(
            value = tabUrlInput,
            onValueChange = onTabUrlChange,
            label = { Text("URL") },
            singleLine = true,
            modifier = Modifier.testTag("SpeedDialUrl")
        )
    }
}

/**
 * The customize dialog's Add button: with a URL, appends a speed dial of that name and URL (its
 * domain taken from the URL) and saves the list; the dialog closes either way.
 */
@Composable
fun AddSpeedDialConfirm(viewModel: BrowserViewModel, tabNameInput: String, tabUrlInput: String, onDismiss: () -> Unit) {
    TextButton(onClick = {
        val url = tabUrlInput.trim()
        if (url.isNotEmpty()) {
            val host = Uri.parse(if (url.contains("://")) url else "https://$url").host ?: url
            val domain = host.removePrefix("www.")
            val name = tabNameInput.trim().ifEmpty { domain }
            val list = ArrayList(viewModel.speedDialItems.value)
            list.add(BrowserItem(name, url, domain, null))
            viewModel.saveSpeedDials(list)
        }
        onDismiss()
    }) { Text("Add") }
}

/** A dialog's Cancel button. */
@Composable
fun StartScreenDismissButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("Cancel") }
}

/** Title of the edit dialog of a speed dial. */
@Composable
fun StartScreenTabTitle() {
    Text("Edit Speed Dial")
}

/** The edit dialog's body: the speed dial's name and URL. */
@Composable
fun StartScreenTabText(tab: BrowserItem) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(tab.name)
        Text(tab.url)
    }
}

/** The edit dialog's Delete button (BrowserTabLambda kind 1): removes this speed dial and closes. */
@Composable
fun StartScreenTabConfirm(viewModel: BrowserViewModel, tab: BrowserItem, onDismiss: () -> Unit) {
    val editing = remember(tab) { StartScreenState<Any?>(tab) { if (it == null) onDismiss() } }
    BrowserTabLambda(viewModel, editing, editing, 1).invoke(currentComposer, 0)
}
