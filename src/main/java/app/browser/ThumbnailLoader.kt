package app.browser

import android.graphics.Bitmap
import coil.EventListener as LoadListener
import coil.request.ImageRequest as ImageRequestScope
import coil.size.Size as ThumbnailCache
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a fresh ImageLoadTask on each call from these fields.
 */
class ThumbnailLoader(
    val loader: ImageRequestScope,
    val request: RealImageLoader,
    val cache: ThumbnailCache,
    val listener: LoadListener,
    val bitmap: Bitmap?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // the bitmap itself is not passed on, only whether one was already at hand
        val task = ImageLoadTask(loader, request.interceptors, 0, loader, cache, listener, bitmap != null)
        // Whatever execute returns, null included, is passed back unchanged.
        return task.execute(loader)
    }
}
