package unnamed

/**
 * Channel flow driven by [block]. The block has to end with awaitClose; if it returns while
 * the channel is still open for sending, collection fails with an error.
 */
@PublishedApi
internal class CallbackFlowProducer<T>(
    @JvmField public val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
): ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {
    public override suspend fun collectTo(scope: ProducerScope<T>) {
        // Runs the block to its end; a block ending in awaitClose returns only after the channel
        // is closed, so the check below passes.
        super.collectTo(scope)
        if (scope.channel.isClosedForSend) return
        error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                "See callbackFlow API documentation for the details.")
    }

    /**
     * Copies keep the same block and class, so the awaitClose check survives any change of
     * context, capacity or overflow.
     */
    public override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlowProducer(block, context, capacity, onBufferOverflow)
}
