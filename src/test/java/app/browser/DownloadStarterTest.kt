/*
 * Drives the download starter under Robolectric and inspects the shadow download manager and the
 * latest toast. A request must carry the cookie stored for the URL, the given user agent and a
 * title taken from the content disposition. A context that has no download service must produce a
 * failure toast instead.
 */
package app.browser

import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadStarterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun downloadIsRequestedWithCookieAgentAndGuessedName() {
        val url = "https://files.example.org/get?id=7"
        // The cookie stored here for the URL is what the request must send under the "cookie"
        // header.
        CookieManager.getInstance().setCookie(url, "session=abc")
        // The quoted filename in the disposition, report.pdf, becomes the request title, rather
        // than the URL path.
        DownloadStarter(context).invoke(url, "TestAgent/1.0", "attachment; filename=\"report.pdf\"", "application/pdf", 42L)

        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val shadow = shadowOf(manager)
        assertEquals(1, shadow.requestCount)
        val request = shadowOf(shadow.getRequest(0))
        assertEquals("session=abc", request.requestHeaders.first { it.first == "cookie" }.second)
        assertEquals("TestAgent/1.0", request.requestHeaders.first { it.first == "User-Agent" }.second)
        assertEquals("report.pdf", request.title)
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun missingDownloadServiceToastsFailure() {
        val noService = object : ContextWrapper(context) {
            // Only the download service is withheld; every other service still resolves through
            // the wrapped context.
            override fun getSystemService(name: String): Any? = if (name == Context.DOWNLOAD_SERVICE) null else super.getSystemService(name)
        }
        DownloadStarter(noService).invoke("https://example.org/a.zip", "UA", "", "application/zip", 1L)
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
    }
}
