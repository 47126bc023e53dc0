/*
 * Caches a RemoteConfig in an atomic reference and fills it from the first emission of the config
 * client. Construction starts a background coroutine that warms the cache, and any later getConfig
 * call with nothing cached blocks its thread until the client emits. The compare-and-set keeps
 * whichever config was stored first. isConfigExpired judges staleness from the cached fetch time
 * and max age. updateConfigValues writes through to the client and leaves the cached reference
 * unchanged.
 */
package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RemoteConfigRepository @Inject constructor(
    @BackgroundContext private val backgroundDispatcher: CoroutineContext,
    private val timeSource: TimeSource,
    private val configsFetcherClient: ConfigClient
) : ConfigCache {

    private val existingConfig: AtomicReference<RemoteConfig> =
        AtomicReference<RemoteConfig>()

    init {
        val scope: CoroutineScope = CoroutineScope(backgroundDispatcher)
        scope.launch { getConfig() }
    }

    fun getConfig(): RemoteConfig {
        if (null == existingConfig.get()) {
            val runBlocking: RemoteConfig = runBlocking(block = {
                configsFetcherClient.data.first()
            }
            )

            // Another caller may have stored a config in the meantime; keep theirs.
            while (!existingConfig.compareAndSet(null, runBlocking)) {
                if (null != existingConfig.get()) {
                    break
                }
            }
        }

        return existingConfig.get()
    }


    fun isConfigExpired(): Boolean {
        val lastFetchTime = getConfig().lastFetchTime
        val maxAge = getConfig().maxAge
        // A missing fetch time or max age counts as expired. For example, fetched at 1000 with
        // maxAge 500 and now at 1500 gives 500 >= 500, so the config is expired.
        return lastFetchTime == null ||
            maxAge == null ||
            timeSource.now().timestamp - lastFetchTime >= maxAge
    }

    suspend fun updateConfigValues(newConfig: RemoteConfig) {
        try {
            configsFetcherClient.update { newConfig }
        } catch (e: IOException) {
            Log.w("FirebaseSessions", "Failed to update config values: $e")
        }
    }
}
