package unnamed

import javax.inject.Inject
import kotlinx.serialization.json.Json

/** What the battery guide reads: the app's Json and the remote config holding "battery_guides". */
class BatteryGuideProvider @Inject constructor(
    val json: Json,
    val remoteConfig: RemoteConfigFetcher,
)
