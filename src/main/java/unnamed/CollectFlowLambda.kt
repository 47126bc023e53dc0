package unnamed

/**
 * A new empty deque per call, so no traversal state carries over.
 */
private suspend fun z52.traverseFrom(source: ChildSource, node: GraphNode) {
    val deque = BackStackDeque()
    TraversalStep.traverse(this, source, deque, node, false, true)
}
