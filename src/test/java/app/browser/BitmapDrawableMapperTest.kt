/*
 * Tests mapBitmapDrawable, which passes a decoded bitmap through a list of coil transformations
 * and rebuilds the decode result around the output. Each Step records the bitmap it receives, so
 * the test can check the order of steps and whether the input was converted first.
 */
package app.browser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import coil.EventListener
import coil.decode.DataSource
import coil.request.ImageRequest
import coil.request.Options
import coil.size.Size
import coil.transform.Transformation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmapDrawableMapperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val inputs = mutableListOf<Pair<String, Bitmap>>()

    /**
     * Logs its name and input, then returns a fresh 4x4 ARGB bitmap, so each later step sees a new
     * object.
     */
    private inner class Step(val name: String) : Transformation {
        override val cacheKey = name
        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            inputs += name to input
            return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Wraps the bitmap as a decode result with the flag true, DataSource.DISK and key "key", then
     * maps it through steps a and b at a 4x4 size.
     */
    private fun map(bitmap: Bitmap): DecodeResult = runBlocking {
        mapBitmapDrawable(
            ImageEngine(),
            DecodeResult(BitmapDrawable(context.resources, bitmap), true, DataSource.DISK, "key"),
            Options(context, Bitmap.Config.ARGB_8888, size = Size(4, 4)),
            listOf(Step("a"), Step("b")),
            EventListener.NONE,
            ImageRequest.Builder(context).data("x").build(),
        )
    }

    @Test
    fun redrawsUntransformableConfigAndRunsTransformationsInOrder() {
        val alpha = Bitmap.createBitmap(4, 4, Bitmap.Config.ALPHA_8)
        val result = map(alpha)
        assertEquals(listOf("a", "b"), inputs.map { it.first })
        // An ALPHA_8 bitmap reaches the first step as a new ARGB_8888 copy, while the ARGB_8888
        // bitmap below is passed on as the same object.
        assertNotSame(alpha, inputs[0].second)
        assertEquals(Bitmap.Config.ARGB_8888, inputs[0].second.config)
        // Only the drawable changes; the flag, data source and key are carried over.
        assertEquals(DecodeResult(result.drawable, true, DataSource.DISK, "key"), result)

        inputs.clear()
        val argb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        map(argb)
        assertSame(argb, inputs[0].second)
    }
}
