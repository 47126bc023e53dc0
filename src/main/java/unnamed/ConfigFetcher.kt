package unnamed

import android.content.Context
import com.brinefen.app.data.source.singbox.ConfigUnavailableException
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
    suspend fun fetchOnIo(): Result<Boolean> = runCatching {
        withContext(Dispatchers.IO) { remoteConfigDataSource.fetchRemoteConfig() }
    }

    /**
     * The sing-box config from the remote config. A missing "singbox_config" entry counts as empty,
     * and an empty config is an error for the caller.
     *
     * @throws ConfigUnavailableException when there is no config
     */
    fun fetchConfig(): String {
        val config = remoteConfigDataSource.configs.value["singbox_config"] ?: ""
        AppLog.tag("SingboxConfigProvider")
        // The length is logged before the check, so a missing config logs 0 chars and then throws.
        AppLog.i("Retrieved 'singbox_config' config (%d chars)", config.length)
        if (config.isEmpty()) throw ConfigUnavailableException("No singbox config available in DataStore")
        return config
    }

    companion object
}
