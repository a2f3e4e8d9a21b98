/*
 * Hands a web download to the system DownloadManager, carrying over the page's cookies and user
 * agent, and saves the file to the public Downloads directory. The file is named from the URL,
 * content disposition and MIME type. The five parameters follow the shape of a WebView download
 * callback.
 */
package app.browser

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.widget.Toast

class DownloadStarter(val appContext: Context) : Function5<String, String, String, String, Long, Unit> {
    override fun invoke(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setMimeType(mimeType)
            // The page's cookies for this URL are sent with the request, so the download is made
            // in the same session as the page.
            val cookies = CookieManager.getInstance().getCookie(url)
            addRequestHeader("cookie", cookies)
            addRequestHeader("User-Agent", userAgent)
            setDescription("Downloading file...")
            setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
        }

        // Any exception from getting the service or enqueueing shows a short failure toast instead
        // of being thrown.
        try {
            val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
            Toast.makeText(appContext, "Downloading File", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(appContext, "Download failed", Toast.LENGTH_SHORT).show()
        }
    }
}
