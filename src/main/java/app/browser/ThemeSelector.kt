/*
 * Maps a stored theme name to dark or light and shows a picker for it. isDarkThemeChosen treats
 * only "Light" and "Dark" as explicit, so any other string, including "System Default", follows
 * the system setting. ThemeSelector lists three options, each a row whose radio button is checked
 * when its name equals currentThemeState; choosing one calls viewModel.setTheme and then closes
 * the dialog through showDialog.
 */
package app.browser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** Whether [theme] asks for dark colours: an explicit choice overrides the system setting. */
@Composable
fun isDarkThemeChosen(theme: String): Boolean {
    // isSystemInDarkTheme is read before the when, so it is called on every composition whichever
    // theme is chosen.
    val systemDark = isSystemInDarkTheme()
    return when (theme) {
        "Light" -> false
        "Dark" -> true
        else -> systemDark
    }
}

@Composable
fun ThemeSelector(
    viewModel: BrowserViewModel,
    showDialog: MutableState<Boolean>,
    currentThemeState: State<String>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
    ) {
        listOf("System Default", "Light", "Dark").forEach { theme ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        viewModel.setTheme(theme)
                        showDialog.value = false
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .testTag("ThemeOption_$theme"), // Tag for the entire row
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                RadioButton(
                    selected = currentThemeState.value == theme,
                    onClick = {
                        viewModel.setTheme(theme) // Ensure ViewModel is updated
                        showDialog.value = false // Close the dialog
                    }
                )
                Spacer(Modifier.width(16.dp))
                Text(theme)
            }
        }
    }
}
