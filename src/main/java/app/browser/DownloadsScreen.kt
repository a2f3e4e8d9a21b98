package app.browser

import android.os.Environment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * The files in the public Download folder, where DownloadStarter saves, newest first; each row
 * (FileListItem through BrowserLambda kind 6) shows name and size and opens the file on a tap.
 */
@Composable
fun DownloadsScreen(viewModel: BrowserViewModel, navController: NavHostController) {
    val context = LocalContext.current
    val files = remember {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()
            ?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList()
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            BackTopBarContent("Downloads") { navController.popBackStack() }
            if (files.isEmpty()) {
                Text(text = "No downloads yet", modifier = Modifier.padding(16.dp))
            }
            LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) { BrowserLambda(6, files, context).invoke(this) }
        }
    }
}
