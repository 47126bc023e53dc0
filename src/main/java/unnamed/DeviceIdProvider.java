/*
 * Produces a device identifier: the lower-case hex SHA-256 (64 characters) of the MediaDrm
 * "deviceUniqueId" property in hex, or of the secure-settings ANDROID_ID when reading that
 * property throws. getDeviceId computes it once and keeps it in cachedId, so later calls and
 * getStableDeviceId return the same string without querying MediaDrm again.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaDrm;
import android.provider.Settings;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.inject.Inject;

public final class DeviceIdProvider {
    public final Context context;
    /**
     * Null until the first getDeviceId completes, then returned on every later call.
     */
    public String cachedId;
    public final UUID drmUuid;

    @Inject
    public DeviceIdProvider(@ApplicationContext Context context) {
        this.context = context;
        this.drmUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
    }

    public final String getDeviceId() {
        String mediaDrmId;
        String cachedId = this.cachedId;
        if (cachedId != null) {
            return cachedId;
        }
        try {
            MediaDrm mediaDrm = new MediaDrm(this.drmUuid);
            byte[] drmId;
            try {
                drmId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            } finally {
                // In finally so the MediaDrm object is released even if the property read throws.
                mediaDrm.close();
            }
            mediaDrmId = toHex(drmId);
        } catch (Exception e) {
            // Any exception, such as an unsupported scheme, leaves mediaDrmId null and selects
            // ANDROID_ID.
            AppLog.w(e, "Failed to get MediaDRM ID, falling back to ANDROID_ID");
            mediaDrmId = null;
        }
        if (mediaDrmId == null) {
            ContentResolver contentResolver = this.context.getContentResolver();

            mediaDrmId = Settings.Secure.getString(contentResolver, "android_id");
        }
        MessageDigest messageDigest;
        try {
            // SHA-256 is required on every Java platform; sneakyThrow rethrows without a throws
            // clause.
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
        byte[] idBytes = mediaDrmId.getBytes(StandardCharsets.UTF_8);

        byte[] hashedId = messageDigest.digest(idBytes);
        String hashedIdString = toHex(hashedId);
        // Only the first 8 of the 64 hex characters reach the log.
        AppLog.i("Generated device ID (hashed): " + hashedIdString.substring(0, 8) + "...");
        this.cachedId = hashedIdString;
        return hashedIdString;
    }

    /** The same id: it is computed once and does not change while the app is installed. */
    public final String getStableDeviceId() {
        return getDeviceId();
    }

    // Two lower-case hex digits per byte.
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Example: bytes {0x0a, -1} give "0aff"; negative bytes print in unsigned form.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site; the RuntimeException return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
