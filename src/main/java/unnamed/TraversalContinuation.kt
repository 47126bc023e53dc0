/*
 * Acts as a sequence-builder body that seeds a deque with root, lists root's children from source,
 * and passes each child to TraversalStep.visit with the scope, deque, followLinks and false.
 */
package unnamed

class TraversalContinuation(
    private val root: GraphNode,
    private val source: ChildSource,
    private val followLinks: Boolean
) : suspend SequenceScope<GraphNode>.() -> Unit {
    override suspend fun invoke(scope: SequenceScope<GraphNode>) {
        val dq = BackStackDeque()
        dq.addLast(root)
        
        val children = source.list(root)
        for (child in children) {
            TraversalStep.visit(scope, source, dq, child, followLinks, false)
        }
    }
}
