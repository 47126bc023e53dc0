/*
 * Maps the config data store flow to one field picked by variant: 0 reads servers, 1 reads
 * channels and any other value reads user, each followed by j() or l().
 */
package unnamed

import kotlinx.coroutines.flow.map

class DataLoader(
    private val source: ConfigService,
    private val variant: Int,
) {

    suspend operator fun invoke() = when (variant) {
        0 -> source.dataStore.data
            .map { data -> data.servers }
            .j()
        1 -> source.dataStore.data
            .map { data -> data.channels }
            .l()
        else -> source.dataStore.data
            .map { data -> data.user }
            .j()
    }
}
