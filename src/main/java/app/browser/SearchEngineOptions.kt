/*
 * Draws one radio-button row per search engine name. A row's button is selected when its name
 * equals the current value of engineState. Tapping the row or its button saves that engine through
 * the view model and closes the dialog by setting showEngineDialog to false.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SearchEngineOptions(
    viewModel: BrowserViewModel,
    showEngineDialog: MutableState<Boolean>,
    engineState: State<String>
) {
    // These names are passed as-is to setDefaultSearchEngine and compared with engineState, so
    // they must match the stored values exactly.
    val engines = listOf("Google", "DuckDuckGo", "Bing", "Yahoo")
    Column(verticalArrangement = Arrangement.Top) {
        engines.forEach { engine ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.setDefaultSearchEngine(engine); showEngineDialog.value = false }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick repeats the row's click action, so tapping the button itself works the
                // same as tapping the row.
                RadioButton(
                    selected = engineState.value == engine,
                    onClick = { viewModel.setDefaultSearchEngine(engine); showEngineDialog.value = false }
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = engine)
            }
        }
    }
}
