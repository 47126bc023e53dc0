package com.brinefen.app.domain.model

/** Where the app goes after the demo VPN is stopped by the user. */
enum class StopDemoDestination { MAIN }
