package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import com.brinefen.app.data.source.singbox.ConfigUnavailableException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ConfigFetcher @Inject constructor(
    @param:ApplicationContext context: Context,
    val remoteConfigDataSource: RemoteConfigFetcher,
) {
    /**
     * Any exception thrown by the fetch becomes a failed Result instead of propagating to the
     * caller.
     */
    suspend fun fetchOnIo(): Result<Boolean> = runCatching {
        withContext(Dispatchers.IO) { remoteConfigDataSource.fetchRemoteConfig() }
    }

    /** The sing-box config template from the remote config; [ConfigUnavailableException] when there is none. */
    suspend fun fetchConfig(): String {
        val config = remoteConfigDataSource.observeConfigValue("singbox_config").first().orEmpty()
        AppLog.d("Retrieved 'singbox_config' config (${config.length} chars)")
        if (config.isEmpty()) throw ConfigUnavailableException("No singbox config available in DataStore")
        AppLog.tag("SingboxConfigProvider").d("Using config (%d chars)", config.length)
        return config
    }

    companion object
}
