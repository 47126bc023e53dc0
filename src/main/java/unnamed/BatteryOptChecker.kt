package unnamed

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the battery stability guide checks on this device: its maker and model, whether the app is
 * exempt from battery optimisation, and whether the VPN settings have this app as the always-on VPN.
 */
@Singleton
class BatteryOptChecker @Inject constructor(@ApplicationContext val context: Context) {

    /** The device's maker and model; null when the system reports no model. No steps are bundled. */
    fun oemSettings(): OemSettings? =
        Build.MODEL.orEmpty().takeIf { it.isNotBlank() }?.let { OemSettings(Build.MANUFACTURER.orEmpty(), it, emptyList()) }

    fun isIgnoringOptimizations(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    /** Null where the system does not let apps read the always-on VPN setting. */
    fun isVpnSettingsOpened(): Boolean? =
        try {
            Settings.Secure.getString(context.contentResolver, "always_on_vpn_app") == context.packageName
        } catch (e: SecurityException) {
            null
        }
}
