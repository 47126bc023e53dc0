package unnamed

import com.brinefen.app.BuildConfig
import com.brinefen.app.domain.model.BuildInfo

/** The running build's version name and debug flag (BuildConfig). */
class BuildInfoImpl : BuildInfo {
    override val versionName: String = BuildConfig.VERSION_NAME
    override val isDebug: Boolean = BuildConfig.DEBUG
}
