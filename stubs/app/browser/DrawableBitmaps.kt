// Stands in for Coil 2's internal VALID_TRANSFORMATION_CONFIGS and DrawableUtils.convertToBitmap.
package app.browser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import kotlin.math.roundToInt

/** The bitmap configs transformations accept. */
val TRANSFORMABLE_CONFIGS: Array<Bitmap.Config> = if (SDK_INT >= VERSION_CODES.O) {
    arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}

private const val DEFAULT_SIZE = 512

/** Returns the drawable's own bitmap when it fits config and size, else draws it into a new one. */
fun convertToBitmap(
    drawable: Drawable,
    config: Bitmap.Config,
    size: Size,
    scale: Scale,
    allowInexactSize: Boolean,
): Bitmap {
    val softwareConfig = if (SDK_INT >= VERSION_CODES.O && config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        if (bitmap.config == softwareConfig && (allowInexactSize ||
                sizeMultiplier(bitmap.width, bitmap.height, size, scale) == 1.0)) {
            return bitmap
        }
    }
    val safeDrawable = drawable.mutate()
    val srcWidth = safeDrawable.intrinsicWidth.takeIf { it > 0 } ?: DEFAULT_SIZE
    val srcHeight = safeDrawable.intrinsicHeight.takeIf { it > 0 } ?: DEFAULT_SIZE
    val multiplier = sizeMultiplier(srcWidth, srcHeight, size, scale)
    val bitmapWidth = (multiplier * srcWidth).roundToInt()
    val bitmapHeight = (multiplier * srcHeight).roundToInt()
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, softwareConfig)
    val oldBounds = safeDrawable.copyBounds()
    safeDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
    safeDrawable.draw(Canvas(bitmap))
    safeDrawable.bounds = oldBounds
    return bitmap
}

private fun sizeMultiplier(srcWidth: Int, srcHeight: Int, size: Size, scale: Scale): Double =
    DecodeUtils.computeSizeMultiplier(
        srcWidth, srcHeight,
        if (size == Size.ORIGINAL) srcWidth else size.width.toPx(scale),
        if (size == Size.ORIGINAL) srcHeight else size.height.toPx(scale),
        scale,
    )

private fun Dimension.toPx(scale: Scale): Int = when (this) {
    is Dimension.Pixels -> px
    Dimension.Undefined -> if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
}
