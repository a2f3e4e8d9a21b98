/*
 * Checks that BackgroundDefaultLoader runs its emoji metadata load on its own worker thread and
 * reports the outcome through the EmojiCompat callback. A latch makes the test wait for whichever
 * callback arrives.
 */
package app.browser

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackgroundDefaultLoaderTest {
    @Test
    fun loadsOnItsWorkerThreadAndReportsThroughCallback() {
        // Counted down by both callbacks, so the wait ends on success or failure alike.
        val done = CountDownLatch(1)
        var thread: String? = null
        var failure: Throwable? = null
        BackgroundDefaultLoader(ApplicationProvider.getApplicationContext(), 0).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
            override fun onLoaded(metadataRepo: MetadataRepo) = done.countDown()
            override fun onFailed(throwable: Throwable?) {
                thread = Thread.currentThread().name
                failure = throwable
                done.countDown()
            }
        })
        // await returns false after 10 seconds with no callback, failing the test instead of
        // hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The host has no emoji font provider, so the load reports a failure.
        assertEquals("EmojiCompatInitializer", thread)
        assertEquals("EmojiCompat font provider not available on this device.", failure!!.message)
    }
}
