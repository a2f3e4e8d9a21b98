// CertificatePinner's certificate chain cleaner is internal to okhttp; read in place.
@file:Suppress("INVISIBLE_REFERENCE")

package app.browser

import android.content.Context
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.porus.browser.data.History
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * One instance carries three untyped slots whose meaning depends on kind; each branch casts the
 * slots to the types it expects, so a slot of the wrong type throws ClassCastException only when
 * invoke runs.
 */
class BrowserActionLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {

    // Kinds 0..3 run a UI action, the others build a certificate list.
    override fun invoke(): Any {
        return when (kind) {
            4 -> cleanCertificates()

            0, 1, 2, 3 -> {
                perform()
                // perform returns nothing, so Unit is returned to satisfy the Any result of
                // invoke.
                Unit
            }

            else -> cleanCertificates()
        }
    }

    fun cleanCertificates(): List<*> {
        // With kind 4, a pinner without a chain cleaner falls back to the raw certificates. Every
        // element must be an X509Certificate, or the cast throws.
        if (kind == 4) {
            val pinner = primary as CertificatePinner
            val cleaner = pinner.certificateChainCleaner
            val raw = secondary as List<Certificate>
            // tertiary is the host name passed to the cleaner; when the pinner has no cleaner, the
            // raw list is returned unchanged apart from the cast below.
            val chain: List<*> = cleaner?.clean(raw, tertiary as String) ?: raw
            return chain.map { cert -> cert as X509Certificate }
        }
        val pinner = primary as CertificatePinner
        // Kinds other than 4 require a chain cleaner; the !! throws otherwise.
        val cleaner = pinner.certificateChainCleaner!!
        // The peer certificates come from the handshake and the host from the address URL; the
        // cleaner's result is returned without a per-element cast.
        val raw = (secondary as Handshake).peerCertificates
        return cleaner.clean(raw, (tertiary as Address).url.host)
    }

    fun perform() {
        when (kind) {
            0 -> {
                val pager = primary as PagerState
                // Pages 0 and 1 scroll the pager in a coroutine on the supplied scope; page 2 or
                // later runs the tertiary callback instead.
                if (pager.currentPage < 2) {
                    (secondary as CoroutineScope).launch(block = ScrollPagerAction(pager))
                } else {
                    (tertiary as () -> Any?).invoke()
                }
            }

            1 -> {
                val viewModel = primary as BrowserViewModel
                // The clearing job runs asynchronously, so the preference and state resets below
                // happen at once, not after the data is gone.
                viewModel.viewModelScope.launch(block = ClearBrowsingDataJob(viewModel))
                val edit = viewModel.prefs.edit()
                edit.putBoolean("has_completed_onboarding", false)
                edit.apply()
                // Both the view model's state and the caller's state are set false, so observers
                // of either see the reset.
                viewModel.onboardingDoneState.value = false
                (tertiary as MutableState<Boolean>).value = false
                Toast.makeText(secondary as Context, "Browsing Data Cleared (Onboarding Reset)", Toast.LENGTH_SHORT).show()
            }

            2 -> {
                val viewModel = primary as BrowserViewModel
                val item = secondary as BrowserItem
                // The current list is copied before removal so the state's own list is not
                // mutated; remove drops only the first equal item and does nothing if it is
                // absent.
                val list = ArrayList(viewModel.speedDialsState.value)
                list.remove(item)
                viewModel.saveSpeedDials(list)
                (tertiary as MutableState<BrowserItem?>).value = null
            }

            else -> {
                (secondary as MutableState<Boolean>).value = false
                // The flag in secondary is cleared even when there is no WebView; the URL is
                // loaded only if one is present.
                val wv = (tertiary as MutableState<WebView?>).value
                if (wv != null) {
                    wv.loadUrl((primary as History).url)
                }
            }
        }
    }
}
