package app.browser

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry as BackStackEntry
import androidx.navigation.NavDestination as Destination
import androidx.navigation.NavOptions as NavigationOptions
import androidx.navigation.Navigator
import androidx.navigation.Navigator.Name as NavigatorName

@NavigatorName("composable")
class ComposableNavigator : Navigator<Destination>() {
    // Set while a pop is in progress; cleared once entries have been navigated to
    val navigating: MutableState<Boolean> = mutableStateOf(false)

    override fun navigate(
        entries: List<BackStackEntry>,
        options: NavigationOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        entries.forEach { entry ->
            // An entry that is already on the stack and still mid-transition is skipped, so it is
            // never pushed twice; otherwise the current top and the entry are marked as
            // transitioning and the entry is pushed onto the back stack.
            state.pushWithTransition(entry)
        }
        // Runs after every call, even when every entry was skipped.
        navigating.value = false
    }

    override fun popBackStack(popUpTo: BackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
        // Stays true until the next navigate call resets it.
        navigating.value = true
    }

    /**
     * Each call builds a new destination tied to this navigator and the shared default content.
     */
    override fun createDestination(): Destination {
        return ComposableDestination(
            this@ComposableNavigator, ComposableLambdas.defaultContent
        )
    }
}
