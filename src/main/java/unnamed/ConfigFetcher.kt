package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigFetcher @Inject constructor(
    @param:ApplicationContext context: Context,
    val remoteConfigDataSource: RemoteConfigFetcher,
) {
    /**
     * Any exception thrown by the fetch becomes a failed Result instead of propagating to the
     * caller.
     */
    suspend fun fetchOnIo(): Result<String> = runCatching {
        withContext(Dispatchers.IO) { remoteConfigDataSource.fetchRemoteConfig() }
    }

    companion object
}
