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
        state.pop(entry, saveState)
        // The index is read after popping; if the entry is absent, indexOf gives -1 and every
        // entry is marked.
        val popIndex = state.entries.source.value.indexOf(entry)
        // every entry above the popped one is marked dismissed
        state.entries.source.value.forEachIndexed { i, other ->
            if (i > popIndex) {
                state.markDismiss(other)
            }
        }
    }
}
