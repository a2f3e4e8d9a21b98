/*
 * Builds the app's navigation as one NavHost with string routes, starting at the splash. When the
 * splash finishes it goes to onboarding or to start, according to the collected onboardingDone
 * flag. Splash and onboarding each remove themselves from the back stack as they leave, so back
 * from start can't return to them. The start screen hands text to the browser through
 * viewModel.pendingUrl, and BrowserScreen later reads and clears it. NavTransitionSelector picks
 * the enter and exit animations for the Compose navigator.
 */
package app.browser

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

/**
 * The app's root: the screens in one NavHost, from the splash to onboarding (while it is not
 * done) or the start screen.
 */
@Composable
fun AppRoot(viewModel: BrowserViewModel) {
    val navController = rememberNavController()
    val composeNavigator = navController.navigatorProvider.getNavigator(ComposeNavigator::class.java)
    // The splash callback reads this delegated state when it fires, so the route follows the value
    // collected at that moment.
    val onboardingDone by viewModel.onboardingDone.collectAsState()
    NavHost(
        navController = navController,
        startDestination = "splash",
        enterTransition = NavTransitionSelector(composeNavigator, FadeInTransition, FadeInTransition, 0)
            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exitTransition = NavTransitionSelector(composeNavigator, FadeOutTransition2, FadeOutTransition2, 1)
            as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    ) {
        composable("splash") {
            SplashScreen(onSplashFinished = {
                navigateAndForget(navController, if (onboardingDone) "start" else "onboarding", "splash")
            })
        }
        composable("onboarding") {
            OnboardingScreen(viewModel, onFinished = { navigateAndForget(navController, "start", "onboarding") })
        }
        // pendingUrl is set before navigate so the text is waiting when BrowserScreen's startup
        // effect looks for it.
        composable("start") {
            StartScreen(
                viewModel,
                onNavigateToUrl = { url ->
                    viewModel.pendingUrl = url
                    navController.navigate("browser")
                },
                onOpenSettings = { navController.navigate("settings") }
            )
        }
        composable("settings") { SettingsScreen(viewModel, navController) }
        // popBackStack returns to whichever screen opened About. The changed flags of 0 leave
        // skipping to Compose.
        composable("about") { ScreenComposables.AboutScreen(viewModel, { navController.popBackStack() }, currentComposer, 0) }
        composable("browser") { BrowserScreen(viewModel, navController) }
        composable("tabs") { TabSwitcherScreen(viewModel, navController) }
        composable("downloads") { DownloadsScreen(viewModel, navController) }
    }
}

// Goes to route with the app's navigate options (BrowserLambda kind 0); the screen left is dropped
// from the back stack.
private fun navigateAndForget(navController: NavHostController, route: String, left: String) {
    // Inclusive popUpTo removes the left route as well as anything above it. For example, leaving
    // a back stack of [splash] for start leaves [start].
    navController.navigate(route) {
        BrowserLambda(0, navController.graph, navController).invoke(this)
        popUpTo(left) { inclusive = true }
    }
}
