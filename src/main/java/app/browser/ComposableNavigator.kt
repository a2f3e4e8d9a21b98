package app.browser

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("composable")
class ComposableNavigator : Navigator<NavDestination>() {
    // Set while a pop is in progress; cleared once entries have been navigated to
    val isPop: MutableState<Boolean> = mutableStateOf(false)

    override fun navigate(
        entries: List<NavBackStackEntry>,
        options: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        entries.forEach { entry ->
            // An entry that is already on the stack and still mid-transition is skipped, so it is
            // never pushed twice; otherwise the current top and the entry are marked as
            // transitioning and the entry is pushed onto the back stack.
            state.pushWithTransition(entry)
        }
        // Runs after every call, even when every entry was skipped.
        isPop.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
        // Stays true until the next navigate call resets it.
        isPop.value = true
    }

    /**
     * Each call builds a new destination tied to this navigator and the shared default content.
     */
    override fun createDestination(): NavDestination {
        return ComposableDestination(
            this@ComposableNavigator, ComposableLambdas.defaultContent
        )
    }
}
