package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public final class NotificationPrefsStore
implements NotificationPreferences {
    public final Context context;
    public static final NotificationPrefsCompanion Companion = new NotificationPrefsCompanion();
    /**
     * These key names are the stored identifiers. Renaming one leaves values saved under the old
     * name unread.
     */
    public static final PreferenceKey detailedNotificationsKey = new PreferenceKey("detailed_notifications");
    public static final PreferenceKey loggingEnabledKey = new PreferenceKey("logging_enabled");

    @Inject
    public NotificationPrefsStore(@ApplicationContext Context context) {
        this.context = context;
    }
}
