/*
 * Turns a decoded image into a bitmap drawable with the request's transformations applied. An
 * existing bitmap is reused when its config can be transformed; otherwise the drawable is redrawn
 * into a new bitmap using the request options. Each transformation then runs in order. The result
 * is rewrapped with the original sampling flag, data source and disk cache key.
 */
package app.browser

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.EventListener
import coil.request.ImageRequest
import coil.request.Options
import coil.transform.Transformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.mapBitmapDrawable(
    engine: ImageEngine,
    result: DecodeResult,
    options: Options,
    transformations: List<Transformation>,
    listener: EventListener,
    request: ImageRequest,
): DecodeResult {
    val drawable = result.drawable
    var bitmap: Bitmap
    if (drawable is BitmapDrawable) {
        bitmap = drawable.bitmap
        // A bitmap with no config is checked as if it were ARGB_8888.
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        // Bitmaps in a config that cannot be transformed are redrawn first
        if (!TRANSFORMABLE_CONFIGS.contains(config)) {
            bitmap = convertToBitmap(drawable, options.config, options.size, options.scale, options.allowInexactSize)
        }
    } else {
        bitmap = convertToBitmap(drawable, options.config, options.size, options.scale, options.allowInexactSize)
    }
    for (index in transformations.indices) {
        bitmap = transformations[index].transform(bitmap, options.size)
        // Cancellation is checked between transformations, so a cancelled request stops before the
        // next one runs.
        coroutineContext.ensureActive()
    }
    val output = BitmapDrawable(request.context.resources, bitmap)
    return DecodeResult(output, result.isSampled, result.dataSource, result.diskCacheKey)
}
