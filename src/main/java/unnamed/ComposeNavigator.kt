/*
 * Keeps navigation entries and their transitions in step with a shared navigator state. navigate
 * pushes each entry and marks both it and the previous top as transitioning, and popBackStack
 * hands the pop to that state and raises transitionInProgress. completeTransition then removes a
 * finished entry from the in-progress list and caps its lifecycle at STARTED. All three methods
 * read and write the same state object.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

@NavigatorName("composable")
class ComposeNavigator : ItemLookup<ComposeNavDestination>() {
    val transitionInProgress = mutableStateOf(false)

    override fun createDestination(): ComposeNavDestination {
        return ComposeNavDestination(this) { }
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
    ) {
        entries.forEach { entry ->
            val navState = state

            val backStack = navState.backStack
            val inProgress = navState.transitionsInProgress

            // Entries already transitioning and already on the back stack are skipped.
            if (
                !inProgress.value.any { it === entry } ||
                !backStack.entries.value.any { it === entry }
            ) {
                // The old top is read before markPushed, so it is the entry being covered, and it
                // joins the in-progress list so both sides of the transition animate.
                backStack.entries.value.lastOrNull()?.let { old ->
                    inProgress.value = inProgress.value + old
                }

                inProgress.value = inProgress.value + entry

                navState.markPushed(entry)
            }
        }
        // Reset once after every entry is handled, even if all were skipped.
        transitionInProgress.value = false
    }

    override fun popBackStack(
        popUpTo: NavBackStackEntry,
        savedState: Boolean,
    ) {
        state.popBackStack(popUpTo, savedState)
        transitionInProgress.value = true
    }

    fun completeTransition(entry: NavBackStackEntry) {
        val navState = state
        val inProgress = navState.transitionsInProgress
        // The list minus operator removes only the first element equal to entry and leaves the
        // list unchanged when there is none.
        inProgress.value = inProgress.value - entry
        val stack = navState.holder.stack
        // This checks the holder's stack, not the backStack that navigate read. An entry missing
        // from it reaches Errors.fail instead of getting a lifecycle change.
        if (entry in stack.entries) {
            entry.setMaxLifecycle(LifecycleState.STARTED)
        } else {
            Errors.fail(
                "Cannot transition entry that is not " +
                        "in the back stack",
            )
        }
    }
}
