package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaDrm;
import android.provider.Settings;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Provides a hashed device ID, computed once and cached on this instance.
 */
public final class DeviceIdProvider {
    public final Context context;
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
        // The MediaDrm device ID is preferred. Any exception falls back to android_id.
        try {
            MediaDrm mediaDrm = new MediaDrm(this.drmUuid);
            byte[] drmId = mediaDrm.getPropertyByteArray("deviceUniqueId");

            mediaDrm.close();
            mediaDrmId = hb.o0(drmId, "", new DigestFormatter(12), 30);
        } catch (Exception e) {
            AppLog.w(e, "Failed to get MediaDRM ID, falling back to ANDROID_ID");
            mediaDrmId = null;
        }
        if (mediaDrmId == null) {
            ContentResolver contentResolver = this.context.getContentResolver();

            mediaDrmId = Settings.Secure.getString(contentResolver, "android_id");
        }
        MessageDigest messageDigest;
        // SHA-256 is hashed over whichever raw ID was found, so only the hash is returned. Only
        // its first 8 characters are logged.
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
        byte[] idBytes = mediaDrmId.getBytes(pq.a);

        byte[] hashedId = messageDigest.digest(idBytes);
        String hashedIdString = hb.o0(hashedId, "", new DigestFormatter(11), 30);
        AppLog.i(Helpers.concat("Generated device ID (hashed): ", NavRouteUtils.takeFirst(8, hashedIdString), "..."));
        // Later calls return this cached value without touching MediaDrm again.
        this.cachedId = hashedIdString;
        return hashedIdString;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
