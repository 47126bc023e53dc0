package unnamed

/** Why the Telegram deep link could not be opened. */
object VpnTelegramError {
    enum class ErrorCode { NO_MESSENGER, TELEGRAM_FAILED }
}
