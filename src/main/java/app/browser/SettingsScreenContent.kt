/*
 * Draws the browser's settings screen as one scrolling column of five titled card sections and a
 * footer, and then adds an AlertDialog for each dialog flag that is currently true. The caller
 * owns every State and MutableState holder and passes them in through the constructor. The section
 * cards and the dialog bodies get the same holders, and each dialog's dismiss action sets its own
 * flag back to false. Reading a flag's value inside invoke subscribes the screen, so changing a
 * flag recomposes it and shows or removes that dialog. If several flags are true at once, each of
 * them gets its own dialog.
 */
package app.browser

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Keeps all the screen's state holders and callbacks as fields, so callers only need to pass
 * padding to invoke. The holders are read and written here but never created here. appContext is
 * used only by the clear-data confirm button, and onOpenAbout is passed only to the About card.
 */
internal class SettingsScreenContent(
    private val viewModel: BrowserViewModel,
    private val theme: State<String>,
    private val showThemeDialog: MutableState<Boolean>,
    private val textScale: State<Float>,
    private val searchBarPosition: State<String>,
    private val showPositionDialog: MutableState<Boolean>,
    private val showClearDataDialog: MutableState<Boolean>,
    private val showPrivacyDialog: MutableState<Boolean>,
    private val showCookieDialog: MutableState<Boolean>,
    private val showHistoryDialog: MutableState<Boolean>,
    private val showClearConfirmDialog: MutableState<Boolean>,
    private val biometricLock: State<Boolean>,
    private val searchEngine: State<String>,
    private val showEngineDialog: MutableState<Boolean>,
    private val onOpenAbout: () -> Unit,
    private val showDonateDialog: MutableState<Boolean>,
    private val showFeedbackDialog: MutableState<Boolean>,
    private val appContext: Context,
) {

    /**
     * As an operator, invoke lets an instance be called like a composable function. The padding
     * applies only to the column; the dialogs below are not padded.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The scroll offset is remembered across recompositions, so the list keeps its position
        // when a dialog flag changes and the screen recomposes.
        val scrollState = rememberScrollState()

        // Modifier order matters here: the scaffold padding and the 16dp side margins come before
        // verticalScroll, so the margins stay fixed while the content scrolls inside them.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
        ) {
            // Appearance
            SettingsSectionHeader("Appearance")
            // Every card uses this styling: full width, a 16dp gap below, 16dp corners, and a
            // surface color tinted for 1dp of elevation. The content lambda is called with the
            // card's column scope and the current composer.
            ElevatedCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors =
                    CardDefaults.elevatedCardColors(
                        containerColor =
                            MaterialTheme.colorScheme.surfaceColorAtElevation(
                                1.dp,
                            ),
                    ),
            ) { SettingsCardContent(theme, showThemeDialog, textScale, viewModel, searchBarPosition, showPositionDialog).invoke(this, currentComposer, 0) }

            // Privacy & Speed
            SettingsSectionHeader("Privacy & Speed")
            // Gets five dialog flags, including showClearConfirmDialog, whose dialog is drawn
            // after the column.
            ElevatedCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors =
                    CardDefaults.elevatedCardColors(
                        containerColor =
                            MaterialTheme.colorScheme.surfaceColorAtElevation(
                                1.dp,
                            ),
                    ),
            ) { PrivacySectionContent(showClearDataDialog, showPrivacyDialog, showCookieDialog, showHistoryDialog, showClearConfirmDialog) }

            // Security
            SettingsSectionHeader("Security")

            // This is the only card besides Appearance that gets the view model, together with the
            // biometric lock state.
            ElevatedCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors =
                    CardDefaults.elevatedCardColors(
                        containerColor =
                            MaterialTheme.colorScheme.surfaceColorAtElevation(
                                1.dp,
                            ),
                    ),
            ) { SecuritySectionContent(biometricLock, viewModel) }

            // Search Engine
            SettingsSectionHeader("Search Engine")

            // Gets only the current engine and its dialog flag. The engine is changed in the
            // dialog further down, where SearchEngineOptions has the view model.
            ElevatedCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors =
                    CardDefaults.elevatedCardColors(
                        containerColor =
                            MaterialTheme.colorScheme.surfaceColorAtElevation(
                                1.dp,
                            ),
                    ),
            ) { SearchEngineSectionContent(searchEngine, showEngineDialog) }

            // About
            SettingsSectionHeader("About")

            // Gets the about callback together with the donate and feedback flags, whose dialogs
            // are drawn below.
            ElevatedCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                shape = RoundedCornerShape(16.dp),
                colors =
                    CardDefaults.elevatedCardColors(
                        containerColor =
                            MaterialTheme.colorScheme.surfaceColorAtElevation(
                                1.dp,
                            ),
                    ),
            ) { AboutSectionContent(onOpenAbout, showDonateDialog, showFeedbackDialog) }

            // Together with the last card's 16dp bottom padding and the footer's 16dp top padding,
            // this gives a 48dp gap (16 + 16 + 16) above the footer text.
            Spacer(modifier = Modifier.height(16.dp))

            // Footer
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // An alpha of 0.7 dims the variant color so the footer stands out less than the
                // section text.
                Text(
                    text = "Made with ❤️ in India",
                    color =
                        MaterialTheme.colorScheme.onSurfaceVariant.copy(
                            alpha = 0.7f,
                        ),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Dialogs
        if (showDonateDialog.value) {
            // The donate dialog has only a confirm button. Its title and text slots come from the
            // shared SettingsDialogParts. The dismiss lambda is remembered, so the same instance
            // is passed on each recomposition.
            AlertDialog(
                onDismissRequest = remember { { showDonateDialog.value = false } },
                confirmButton = { DialogButtonHandler(showDonateDialog, 4) },
                title = SettingsDialogParts.donateTitle,
                text = SettingsDialogParts.donateText
            )
        }

        if (showHistoryDialog.value) {
            // Collection runs only while this dialog is in the composition, so the history flow
            // is observed just while the dialog is open and stops when the flag turns false.
            val history = viewModel.historyFlow.collectAsState()
            // The State holder is passed instead of its value, so the history list is read inside
            // HistoryDialogContent.
            AlertDialog(
                onDismissRequest = remember { { showHistoryDialog.value = false } },
                confirmButton = { DialogButtonHandler(showHistoryDialog, 5) },
                title = SettingsDialogParts.historyTitle,
                text = { HistoryDialogContent(history) }
            )
        }

        // Follows the same flag-driven pattern as the donate dialog. Only this branch's flag
        // decides whether the dialog is shown.
        if (showFeedbackDialog.value) {
            // Dismissing the dialog and the confirm handler both get showFeedbackDialog, so either
            // one can close this dialog.
            AlertDialog(
                onDismissRequest = remember { { showFeedbackDialog.value = false } },
                confirmButton = { DialogButtonHandler(showFeedbackDialog, 6) },
                title = SettingsDialogParts.feedbackTitle,
                text = SettingsDialogParts.feedbackText
            )
        }

        // ThemeSelector gets the dialog's flag so the selector can close the dialog itself.
        if (showThemeDialog.value) {
            // The confirm button and dismissing the dialog both act on the same theme flag that
            // ThemeSelector also gets.
            AlertDialog(
                onDismissRequest = remember { { showThemeDialog.value = false } },
                confirmButton = { DialogButtonHandler(showThemeDialog, 0) },
                title = SettingsDialogParts.themeTitle,
                text = { ThemeSelector(viewModel, showThemeDialog, theme) }
            )
        }

        // Shown only while the engine flag is true, and the flag is the same holder the Search
        // Engine card gets.
        if (showEngineDialog.value) {
            // SearchEngineOptions gets the view model, the flag and the current engine, so it can
            // both apply a choice and close the dialog.
            AlertDialog(
                onDismissRequest = remember { { showEngineDialog.value = false } },
                confirmButton = { DialogButtonHandler(showEngineDialog, 1) },
                title = SettingsDialogParts.engineTitle,
                text = { SearchEngineOptions(viewModel, showEngineDialog, searchEngine) }
            )
        }

        // This is the only dialog with both a confirm and a dismiss button.
        if (showClearConfirmDialog.value) {
            // The confirm button is built by BrowserTabLambda from the view model, the app context
            // and the flag, and it is called directly with the current composer. The dismiss
            // button uses DialogButtonHandler with the same flag.
            AlertDialog(
                onDismissRequest = remember { { showClearConfirmDialog.value = false } },
                confirmButton = { BrowserTabLambda(viewModel, appContext, showClearConfirmDialog, 0).invoke(currentComposer, 0) },
                dismissButton = { DialogButtonHandler(showClearConfirmDialog, 2) },
                title = SettingsDialogParts.clearDataTitle,
                text = SettingsDialogParts.clearDataText
            )
        }

        // PositionDialogContent is given the dialog's flag so that it can close the dialog.
        if (showPositionDialog.value) {
            // The title comes from SettingsDialogParts. The confirm button and dismissing the
            // dialog reset showPositionDialog in the same way as the other dialogs.
            AlertDialog(
                onDismissRequest = remember { { showPositionDialog.value = false } },
                confirmButton = { DialogButtonHandler(showPositionDialog, 3) },
                title = SettingsDialogParts.positionTitle,
                text = { PositionDialogContent(viewModel, showPositionDialog, searchBarPosition) }
            )
        }
    }
}
