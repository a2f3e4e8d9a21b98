/*
 * Renders one row of a lazy list of files: it picks the file by index, shows its name on one line
 * and its size in whole kilobytes, and calls a FileActionLambda of kind 5 built with the context
 * and file when the row is tapped.
 */
package app.browser

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.File

class FileListItem(
    val files: List<File>,
    val context: Context,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within files, or the lookup throws IndexOutOfBoundsException.
        val file = this.files[index]
        val openFile = FileActionLambda(5, context, file)
        val modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable { openFile() }
        Column(modifier = modifier) {
            val name = file.name
            val headline = MaterialTheme.typography.bodyLarge
            Text(text = name, maxLines = 1, style = headline)
            // Integer division truncates, so 1500 bytes show as "1 KB" and anything under 1024
            // bytes as "0 KB"; a missing file reports length 0.
            val sizeKb = (file.length() / 1024).toString() + " KB"
            val metadataStyle = MaterialTheme.typography.bodySmall
            val muted = MaterialTheme.colorScheme.onSurfaceVariant
            Text(text = sizeKb, color = muted, style = metadataStyle)
        }
        // The divider sits outside the Column, so it is not part of the clickable area.
        HorizontalDivider()
    }
}
