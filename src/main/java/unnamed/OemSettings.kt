package unnamed

import androidx.annotation.StringRes

/** The device's maker and model with the bundled battery-guide steps for it. */
data class OemSettings(val manufacturer: String, val model: String, @StringRes val steps: List<Int>)
