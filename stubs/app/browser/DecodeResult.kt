// Stands in for Coil 2's internal EngineInterceptor.ExecuteResult.
package app.browser

import android.graphics.drawable.Drawable
import coil.decode.DataSource

data class DecodeResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?,
)
