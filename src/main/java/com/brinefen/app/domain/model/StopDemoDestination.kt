package com.brinefen.app.domain.model

/** Where the app goes once a demo VPN session is stopped. */
enum class StopDemoDestination { MAIN }
