/*
 * Keeps a registry of widget states keyed by id, a cache of helpers keyed by generated strings,
 * and a list of pending references that marks the state dirty. The root state is put under id 0
 * during construction, so every later lookup shares it. obtainReference goes through
 * getOrCreateState, and createHelper draws its keys from a running counter.
 */
package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ConstraintLayoutState(val density: Density) {
    var valid = true
    public val stateMap = HashMap<Any, WidgetStateBase>()
    val helperCache = HashMap<String, HelperWidget>()
    val keyToState = HashMap<Any, WidgetState>()
    /**
     * The init block registers this state in stateMap under 0, so looking up id 0 returns the root
     * instead of creating a new state.
     */
    public val rootState = WidgetState(this).apply { id = 0 }
    var helperKeyCounter = 0
    val pendingRefs = ArrayList<Any>()
    val pendingWidgets = ArrayList<Any>()
    public var dirty = true
    public var constraints = Constraints()
    public val measurePolicy: MeasurePolicy2 = MeasurePolicy2(this, 15)
    init {
        stateMap[0] = rootState
        val layoutDirection = LayoutDirection.Ltr
    }
    fun addPendingRef(id: Any) {
        pendingRefs.add(id)
        dirty = true
    }
    /**
     * getOrPut creates a state only on the first request for an id; the cast yields null when the
     * stored entry is a WidgetStateBase but not a WidgetState.
     */
    public fun getOrCreateState(id: Any): WidgetState? {
        return stateMap.getOrPut(id) { WidgetState(this).apply { this.id = id } } as? WidgetState
    }
    public fun roundToInt(value: Float): Int = Math.round(value)
    public fun obtainReference(refId: Int, name: String): ReferenceWidget {
        val state = getOrCreateState(name)!!
        // A reference is attached only once per name, so later calls with the same name return the
        // first reference and ignore their refId.
        if (state.widget !is ReferenceWidget) {
            val reference = ReferenceWidget(this).apply {
                id = refId
                this.name = name
            }
            state.widget = reference
            state.addWidget(reference.widget())
        }
        return state.widget as ReferenceWidget
    }
    public fun createHelper(type: Int): HelperWidget {
        val builder = StringBuilder("__HELPER_KEY_")
        // The counter is passed before it is incremented: the first call uses 0, and the counter
        // is then 1.
        val key = SharedHelpers.appendAndBuild(helperKeyCounter++, "__", builder)

        var helper: HelperWidget? = helperCache[key]
        if (helper == null) {
            // Ordinals 2 and 3 both make a ChainHelper with bias 0.5 and differ only in the last
            // argument; barrier and layer helpers receive the raw type rather than the ordinal,
            // and any unmatched ordinal gets a plain HelperWidget.
            helper = when (SharedHelpers.ordinalOf(type)) {
                0 -> AlignHorizontally(this, 1)
                1 -> AlignVertically(this, 2)
                2 -> ChainHelper(this, 4, 0).apply { bias = 0.5f }
                3 -> ChainHelper(this, 4, 1).apply { bias = 0.5f }
                4 -> AlignBaseline(this, 5)
                6, 7 -> BarrierHelper(this, type)
                8, 9, 10 -> LayerHelper(this, type)
                else -> HelperWidget(this, type)
            }
            helper.key = key
            helperCache[key] = helper
        }

        return helper
    }
}
