package com.brinefen.app.platform.vpn

/** States of [VpnStateMachine]. */
enum class VpnLifecycleState { IDLE, STARTING, RUNNING, STOPPING, FAILED }
