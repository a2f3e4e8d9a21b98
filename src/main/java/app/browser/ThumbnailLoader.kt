package app.browser

import android.graphics.Bitmap
import coil.EventListener
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a fresh ImageLoadTask on each call from these fields.
 */
class ThumbnailLoader(
    val request: ImageRequest,
    val imageLoader: RealImageLoader,
    val size: Size,
    val listener: EventListener,
    val bitmap: Bitmap?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // the bitmap itself is not passed on, only whether one was already at hand
        // Whatever execute returns, null included, is passed back unchanged.
        val task = ImageLoadTask(request, imageLoader.interceptors, 0, request, size, listener, bitmap != null)
        return task.execute(request)
    }
}
