package app.browser

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage

/**
 * A site icon: a bundled drawable when imageUrl is a resource id, otherwise the image at the URL,
 * loaded by Coil. A globe shows until the image has loaded, and stays when it can't be loaded.
 */
@Composable
fun FaviconImage(imageUrl: Any, contentDescription: String, modifier: Modifier = Modifier) {
    if (imageUrl is Int) {
        Image(
            painter = painterResource(imageUrl),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    } else {
        val placeholder = rememberVectorPainter(Icons.Default.Public)
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Fit
        )
    }
}
