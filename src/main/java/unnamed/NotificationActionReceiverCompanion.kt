package unnamed

/** The companion object of the VPN notification action receiver; it holds no members. */
class NotificationActionReceiverCompanion
