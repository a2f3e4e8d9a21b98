/*
 * Tests the navigation helpers that pick screen transitions and build navigate options, using a
 * real NavHostController with the Compose navigator under Robolectric. The transition selector is
 * given a proxied scope with chosen initial and target entries. Its result is compared by identity
 * with the destination's own transition or the fallback. The options test builds options for
 * moving to another graph or within the current one, then checks the fade animations and the
 * pop-up target.
 */
package app.browser

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navOptions
import androidx.navigation.navigation
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationPiecesTest {
    /**
     * Separate instances let assertSame tell which transition the selector returned. The pop pair
     * differ from the own pair by alpha.
     */
    private val ownEnter = fadeIn()
    private val ownExit = fadeOut()
    private val popEnter = fadeIn(initialAlpha = 0.5f)
    private val popExit = fadeOut(targetAlpha = 0.5f)

    @Suppress("UNCHECKED_CAST")
    private fun scope(from: NavBackStackEntry, to: NavBackStackEntry) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AnimatedContentTransitionScope::class.java)
    ) { _, method, _ -> if (method.name == "getInitialState") from else to } as AnimatedContentTransitionScope<NavBackStackEntry>

    @Test
    fun destinationsOwnTransitionWinsElseTheFallbackForPushOrPop() {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        val navigator = ComposeNavigator()
        nav.navigatorProvider.addNavigator(navigator)
        nav.graph = nav.createGraph(startDestination = "a") {
            composable("a", enterTransition = { ownEnter }, exitTransition = { ownExit }) {}
            composable("b") {}
        }
        nav.navigate("b")
        // a and b are the last two back-stack entries after navigating to b.
        val (a, b) = nav.currentBackStack.value.takeLast(2)
        // The last argument picks enter (0) or exit (1). The lambda supplies the pop transition,
        // and the object supplies the push fallback.
        val enter = NavTransitionSelector(navigator, { popEnter }, FadeInTransition, 0)
        val exit = NavTransitionSelector(navigator, { popExit }, FadeOutTransition2, 1)

        // Entering a from b uses a's own enter, and leaving a for b uses a's own exit.
        assertSame(ownEnter, enter(scope(b, a)))
        assertSame(ownExit, exit(scope(a, b)))
        // b has no transitions of its own, so the push fallback applies. Its result is compared by
        // value with a direct call.
        assertEquals(FadeInTransition(scope(a, b)), enter(scope(a, b)))
        assertEquals(FadeOutTransition2(scope(b, a)), exit(scope(b, a)))

        // While popping only the pop transitions count: a's own enter is its pop enter too.
        nav.popBackStack()
        assertSame(ownEnter, enter(scope(b, a)))
        // b has no pop enter of its own, so the pop lambda supplies it.
        assertSame(popEnter, enter(scope(a, b)))
        assertSame(popExit, exit(scope(b, a)))
    }

    @Test
    fun navigateOptionsFadeAndPopUpToTheStartOnlyWhenLeavingTheCurrentGraph() {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "a") {
            composable("a") {}
            navigation(startDestination = "c", route = "g1") { composable("c") {} }
            navigation(startDestination = "d", route = "g2") { composable("d") {} }
        }
        nav.navigate("g1")
        // The target g2 is a graph other than the current g1. So the options must fade, pop up to
        // the start destination a, save state, and not be inclusive.
        val toOtherGraph = navOptions { BrowserLambda(0, nav.graph.findNode("g2"), nav).invoke(this) }
        assertEquals(android.R.anim.fade_in, toOtherGraph.enterAnim)
        assertEquals(android.R.anim.fade_out, toOtherGraph.exitAnim)
        // -1 is the unset value, so no pop animation is given.
        assertEquals(-1, toOtherGraph.popEnterAnim)
        assertEquals(nav.graph.findNode("a")!!.id, toOtherGraph.popUpToId)
        assertTrue(toOtherGraph.shouldPopUpToSaveState())
        assertFalse(toOtherGraph.isPopUpToInclusive())

        // A target in the current graph keeps the fades but sets no pop-up target.
        val withinGraph = navOptions { BrowserLambda(0, nav.graph.findNode("g1"), nav).invoke(this) }
        assertEquals(android.R.anim.fade_in, withinGraph.enterAnim)
        assertEquals(-1, withinGraph.popUpToId)
    }
}
