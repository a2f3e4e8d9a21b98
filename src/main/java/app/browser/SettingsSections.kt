/*
 * Composables for the settings screen's cards. Every tappable row either sets a caller-owned
 * MutableState<Boolean> flag to true or calls a callback the caller passes in. None of these
 * functions reads the flags back or sets them to false, so the caller decides when each dialog
 * shows and when it closes. The biometric switch reads a State and writes only through
 * viewModel.setBiometricLock. The test tags let UI tests find each row.
 */
package app.browser

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A section title above a settings card. */
@Composable
fun SettingsSectionHeader(title: String) {
    // Padding is set on the start, top and bottom only. The title gets no fillMaxWidth, so it is
    // as wide as its text.
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
    )
}

/**
 * The Privacy & Speed card: the browsing-history dialog (showHistoryDialog) and clearing browsing
 * data (showClearDialog, the confirm dialog). The first three flags have no dialog in
 * SettingsScreenContent.
 */
@Composable
fun PrivacySectionContent(
    showClearDataDialog: MutableState<Boolean>,
    showPrivacyDialog: MutableState<Boolean>,
    showCookieDialog: MutableState<Boolean>,
    showHistoryDialog: MutableState<Boolean>,
    showClearDialog: MutableState<Boolean>
) {
    // The tap only raises the flag. Whoever owns showHistoryDialog must set it back to false, or
    // the dialog stays requested.
    SettingsItem(Icons.Default.History, "Browsing History", "Sites in your history", true, Modifier.testTag("SettingsItem_History")) {
        showHistoryDialog.value = true
    }
    // This row omits the fourth argument, so SettingsItem's default for it applies, unlike the
    // History row, which passes true.
    SettingsItem(Icons.Default.Delete, "Clear Browsing Data", "History, cookies and site storage", modifier = Modifier.testTag("SettingsItem_ClearData")) {
        showClearDialog.value = true
    }
}

/** The Security card: the biometric lock switch, stored through the view model. */
@Composable
fun SecuritySectionContent(biometricLock: State<Boolean>, viewModel: BrowserViewModel) {
    // The row is laid out as icon, 16dp spacer, weighted label and switch, with all of them
    // centred vertically.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null contentDescription because the label text beside it already names
        // the row.
        Icon(Icons.Default.Fingerprint, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the label all the width the icon, spacer and switch leave, which pushes
        // the switch to the row's end.
        Text("Biometric Lock", style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        // The switch is controlled: checked comes only from biometricLock. A tap changes nothing
        // on screen until that state changes after setBiometricLock.
        Switch(
            checked = biometricLock.value,
            onCheckedChange = { viewModel.setBiometricLock(it) },
            modifier = Modifier.testTag("BiometricSwitch")
        )
    }
}

/** The Search Engine card: the chosen engine; a tap opens the engine dialog. */
@Composable
fun SearchEngineSectionContent(searchEngine: State<String>, showEngineDialog: MutableState<Boolean>) {
    // The subtitle is read from searchEngine.value, so the row recomposes with the new name
    // whenever that State changes.
    SettingsItem(Icons.Default.Search, "Default Search Engine", searchEngine.value, modifier = Modifier.testTag("SettingsItem_SearchEngine")) {
        showEngineDialog.value = true
    }
}

/** The About card: the About screen, and the donate and feedback dialogs. */
@Composable
fun AboutSectionContent(onOpenAbout: () -> Unit, showDonateDialog: MutableState<Boolean>, showFeedbackDialog: MutableState<Boolean>) {
    // onOpenAbout is passed straight in as the click handler, with no dialog flag in between.
    SettingsItem(Icons.Default.Info, "About", "Version and your impact", true, Modifier.testTag("SettingsItem_About"), onOpenAbout)
    SettingsItem(Icons.Default.Favorite, "Donate", "Support the project", true, Modifier.testTag("SettingsItem_Donate")) {
        showDonateDialog.value = true
    }
    SettingsItem(Icons.Default.Email, "Send Feedback", "Tell us what to improve", modifier = Modifier.testTag("SettingsItem_Feedback")) {
        showFeedbackDialog.value = true
    }
}
