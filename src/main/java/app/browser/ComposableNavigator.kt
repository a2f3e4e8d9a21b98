package app.browser

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@NavigatorName("composable")
class ComposableNavigator : BaseNavigator() {
    // Set while a pop is in progress; cleared once entries have been navigated to
    val navigating: MutableState<Boolean> = mutableStateOf(false)

    override fun navigate(
        entries: List<BackStackEntry>,
        options: NavigationOptions?
    ) {
        entries.forEach { entry ->
            // Entries are compared by identity
            val existsInBackStack = state.backStack.value.any { it === entry }
            val existsInTransitionSet = state.transitionsInProgress.value.any { it === entry }

            // An entry that is already on the stack and still mid-transition is skipped, so it is
            // never pushed twice.
            if (existsInBackStack && existsInTransitionSet) {
                return@forEach // return@forEach is return in lambda expression, equivalent to continue in for-loop
            }
            // Take the current top of the back stack out of the transition set
            val topEntry = state.backStack.value.lastOrNull()
            // When the back stack is empty there is no previous top entry to release.
            if (topEntry != null) {
                state.transitionsInProgress.value -= topEntry
            }
            // Take the entry itself out of the transition set
            state.transitionsInProgress.value -= entry
            // Push it onto the back stack
            state.push(entry)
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
