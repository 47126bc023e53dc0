package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [InitializerApi] handed to initializers while the store is being initialized.
 */
internal class InitializerDataUpdater<T>(
    private val updateLock: Mutex,
    private val initializerBlock: ResumableBlock,
    private val data: LazyGetter<T>,
    private val writer: StoreWriter<T>
) : InitializerApi<T> {
    /**
     * Updates the data with the given transform function.
     *
     * This function should only be called before initialization is complete.
     *
     * @param transform A function that takes the current value and returns the new value.
     * @return The new value.
     */
    override suspend fun updateData(
        transform: suspend (t: T) -> T
    ): T = updateLock.withLock {
        // The check runs under updateLock, so no update can slip in after completion is seen as
        // false.
        if (initializerBlock.completed) {
            throw IllegalStateException(
                "InitializerApi.updateData should not be called after " +
                    "initialization is complete."
            )
        }

        val newData = transform(data.value)

        // An unchanged value is never written. The cached value changes only after writeData
        // returns, so a failed write leaves it unchanged.
        if (newData != data.value) {
            writer.writeData(newData, false)
            data.value = newData
        }
        data.value
    }
}
