package unnamed

/** This app's traffic counters at one moment (TrafficStats for its uid): bytes sent and received. */
data class ColorStop(val txBytes: Long, val rxBytes: Long)
