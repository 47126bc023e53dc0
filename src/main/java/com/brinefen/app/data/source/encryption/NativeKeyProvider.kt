package com.brinefen.app.data.source.encryption

import unnamed.AppLog

/**
 * Gives access to the key part provided by the native library libconfigcrypto.so.
 *
 * The library is loaded once when this object is initialised; if loading fails,
 * [getKeyPartOrNull] returns null.
 */
object NativeKeyProvider {

    /**
     * Runs on first access to the object. A load failure is logged and swallowed, so callers get
     * null instead of a crash.
     */
    private val loaded: Boolean = try {
        System.loadLibrary("configcrypto")
        true
    } catch (e: UnsatisfiedLinkError) {
        AppLog.d(e, "Failed to load libconfigcrypto.so")
        false
    }

    /**
     * Reached only through the loaded check, because calling it without the library throws
     * UnsatisfiedLinkError.
     */
    private external fun getKeyPart(): ByteArray

    /** @return the native key part, or null if the library could not be loaded. */
    fun getKeyPartOrNull(): ByteArray? = if (loaded) getKeyPart() else null

    /** True when libconfigcrypto.so was successfully loaded at runtime. */
    val isAvailable: Boolean get() = loaded
}
