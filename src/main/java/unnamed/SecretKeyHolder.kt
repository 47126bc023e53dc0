package unnamed

import com.brinefen.app.data.source.encryption.NativeKeyProvider

/**
 * The AES key that decrypts the backend's remote config; its key part comes from the native
 * libconfigcrypto through [NativeKeyProvider].
 */
class SecretKeyHolder {
    val key: ByteArray
        get() = NativeKeyProvider.getKeyPartOrNull() ?: throw SecurityException("Config key part unavailable")
}
