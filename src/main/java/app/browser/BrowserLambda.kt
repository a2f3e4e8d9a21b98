/*
 * Bundles several browser UI callbacks into one function object: the constructor's kind picks a
 * branch, and target and extra carry the objects that branch casts and uses. The one-argument
 * invoke dispatches on kind. Kinds 1, 2 and 7 hand off to the DisposableEffectScope overload, and
 * kinds 4, 8 and 9 hand off to handleInput, so a kind must be handled consistently in both places.
 * Every cast assumes the object was built with the types its kind expects; a mismatch fails with
 * ClassCastException.
 */
package app.browser

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.WindowManager
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.AnimBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.ComposeNavigator
import com.porus.browser.data.Tab
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * Function object shared by several browser UI callbacks; [kind] selects the behaviour.
 */
class BrowserLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Returns Unit for every kind except 1, 2 and 7, which return the DisposableEffectResult from
     * the overload.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val options = p1 as NavOptionsBuilder
                val builder = AnimBuilder()
                // Enter and exit are seeded with -1 before animConfig runs, so any field it leaves
                // alone stays -1, like popEnter and popExit below.
                builder.enter = -1
                builder.exit = -1
                NavOptionsConfig.animConfig(builder)
                options.anim {
                    enter = builder.enter
                    exit = builder.exit
                    popEnter = -1
                    popExit = -1
                }
                // Only a NavGraph target can add popUpTo; any other destination keeps just the
                // animation settings.
                val destination = target as NavDestination
                if (destination is NavGraph) {
                    val controller = extra as NavController
                    // Pops up to the start destination unless the current entry's parent
                    // is part of this graph's hierarchy.
                    val iterator = destination.hierarchy.iterator()
                    // Walks the graph and each of its parents; a match with the current
                    // destination's parent means navigation stays inside this hierarchy.
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        val sourceDestination = controller.currentDestination
                        // Returning here leaves the options without popUpTo, so the back stack is
                        // kept.
                        if (next == sourceDestination?.parent) return Unit
                    }
                    val graph = checkNotNull(controller.graph) {
                        "You must call setGraph() before calling getGraph()"
                    }
                    // Otherwise it pops back to the graph's start destination, with inclusive and
                    // saveState taken from popUpToConfig.
                    val popUp = graph.findStartDestination().id
                    val popUpToOptions = PopUpToBuilder()
                    NavOptionsConfig.popUpToConfig(popUpToOptions)
                    options.popUpTo(popUp) {
                        inclusive = popUpToOptions.inclusive
                        saveState = popUpToOptions.saveState
                    }
                }
            }
            // Kinds 1, 2 and 7 produce a disposable effect and need the overload below.
            1 -> return invoke(p1 as DisposableEffectScope)
            2 -> return invoke(p1 as DisposableEffectScope)
            // Calls the stored function with extra and ignores both its result and p1.
            3 -> (target as (Any?) -> Any?).invoke(extra)
            4 -> handleInput(p1 as String)
            5 -> {
                // Going through Number accepts either an Int or a Long id.
                val id = (p1 as Number).toLong()
                val viewModel = target as BrowserViewModel
                // The tab switch runs in the view model's scope, so it can finish after the back
                // stack has been popped on the next line.
                viewModel.viewModelScope.launch(block = SwitchTabTask(null, null, viewModel, id, null))
                (extra as NavHostController).popBackStack()
            }
            6 -> {
                val files = target as List<File>
                // A single FileListItem is shared by all rows; the lazy list asks for one item per
                // file and passes it the row index.
                val item = FileListItem(files, extra as Context)
                (p1 as LazyListScope).items(
                    count = files.size,
                    itemContent = { index -> item(this, index) },
                )
            }
            // Kind 7 reaches the else branch of the overload, which handles the tab's FLAG_SECURE.
            7 -> return invoke(p1 as DisposableEffectScope)
            8 -> handleInput(p1 as String)
            9 -> handleInput(p1 as String)
            // Cancels any pending run of the runnable on this handler.
            10 -> (target as Handler).removeCallbacks(extra as Runnable)
            else -> (target as ErrorListener).error(extra)
        }
        return Unit
    }

    operator fun invoke(effect: DisposableEffectScope): DisposableEffectResult =
        when (kind) {
            1 -> {
                // Attaches the controller to the lifecycle owner; disposing does nothing.
                val controller = target as NavHostController
                val owner = extra as LifecycleOwner
                controller.setLifecycleOwner(owner)
                effect.onDispose { }
            }
            // Once the host leaves, the visible entries' transitions are complete.
            2 -> effect.onDispose {
                ((target as State<*>).value as List<*>).forEach {
                    (extra as ComposeNavigator).onTransitionComplete(it as NavBackStackEntry)
                }
            }
            else -> {
                // extra may be null, and then no window flag changes.
                val tab = target as Tab
                val activity = extra as Activity?
                // Private tabs can't be captured.
                if (tab.isPrivate) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                else activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                // Leaving the composition always clears FLAG_SECURE, whatever the tab was.
                effect.onDispose { activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
            }
        }

    fun handleInput(text: String) {
        when (kind) {
            // With a current tab the text becomes its URL, titled "Loading..."; without one it opens
            // as a new URL.
            4 -> if ((extra as State<*>).value != null) {
                (target as BrowserViewModel).updateCurrentTab(text, "Loading...")
            } else (target as BrowserViewModel).openUrl(text)
            // Here the URL comes from the mutable state and the typed text becomes the title.
            8 -> (target as BrowserViewModel).updateCurrentTab(
                (extra as MutableState<*>).value as String,
                text,
            )
            else -> {
                var url = text
                // Text that already starts with "http" is loaded unchanged.
                if (!url.startsWith("http")) {
                    url = if (url.contains(".") && !url.contains(" ")) {
                        "https://$url"
                    } else {
                        val query = Uri.encode(url)
                        when ((target as State<*>).value as String) {
                            "DuckDuckGo" -> "https://duckduckgo.com/?q=$query"
                            "Yahoo" -> "https://search.yahoo.com/search?p=$query"
                            "Bing" -> "https://www.bing.com/search?q=$query"
                            else -> "https://www.google.com/search?q=$query"
                        }
                    }
                }
                ((extra as MutableState<*>).value as WebView?)?.loadUrl(url)
            }
        }
    }
}
