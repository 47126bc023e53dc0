/*
 * Turns the remote config value "byedpi" into the active ByeDPI command: each emitted value is
 * parsed as a JSON list of strategies and the first strategy is used. A blank, missing or
 * unparsable value yields an UNAVAILABLE config with an empty command, and then flow keeps its
 * previous list. The mapping runs once per emission for each collector, so flow is updated as a
 * side effect of collecting byedpiConfigFlow.
 */
package unnamed

import com.brinefen.app.domain.model.ActiveByeDpiConfig
import com.brinefen.app.domain.model.ByeDpiArgumentsSource
import com.brinefen.app.domain.model.ByeDpiStrategy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/** ByeDPI's arguments from the remote config key "byedpi" (a JSON list of strategies; the first is used). */
class AppSettings @Inject constructor(private val remoteConfig: RemoteConfigFetcher) {

    /** The strategies of the last config that parsed to a non-empty list. */
    val flow = MutableStateFlow<List<ByeDpiStrategy>>(emptyList())

    val byedpiConfigFlow: Flow<ActiveByeDpiConfig> = remoteConfig.observeConfigValue("byedpi").map { cached ->
        val strategies = if (cached.isNullOrBlank()) emptyList() else try {
            json.decodeFromString<List<ByeDpiStrategy>>(cached)
        } catch (e: Exception) {
            AppLog.tag("ByeDpiArgumentsProvider")
            AppLog.e(e, "Failed to parse ByeDPI strategies JSON")
            emptyList()
        }
        val first = strategies.firstOrNull()
        if (first != null) {
            flow.value = strategies
            AppLog.tag("ByeDpiArgumentsProvider")
            AppLog.i("Using REMOTE_CONFIG: ${first.title}")
            ActiveByeDpiConfig(ByeDpiArgumentsSource.REMOTE_CONFIG, first.command, first.title)
        } else {
            AppLog.tag("ByeDpiArgumentsProvider")
            AppLog.i("Using UNAVAILABLE: no config source available")
            ActiveByeDpiConfig(ByeDpiArgumentsSource.UNAVAILABLE, "")
        }
    }

    companion object {
        /**
         * ignoreUnknownKeys lets strategy objects carry extra fields without failing the whole
         * list.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
