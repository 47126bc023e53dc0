package unnamed

@NavigatorName("dialog")
class DialogNavigator : ItemLookup() {

    override fun createDestination(): NavDestination {
        return DialogDestination(this, DialogContentDefaults.content)
    }

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?) {
        for (entry in entries) {
            state.push(entry)
        }
    }

    override fun popBackStack(entry: NavBackStackEntry, saveState: Boolean) {
        // The entries and the index are read before popping, while the entry is still among them.
        val entries = state.entries.source.value
        val popIndex = entries.indexOf(entry)
        state.pop(entry, saveState)
        // every entry above the popped one is marked dismissed
        entries.forEachIndexed { i, other ->
            if (i > popIndex) {
                state.markDismiss(other)
            }
        }
    }
}
