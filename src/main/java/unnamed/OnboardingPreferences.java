package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public final class OnboardingPreferences implements OnboardingStore {

    public static final OnboardingPreferencesCompanion Companion = new OnboardingPreferencesCompanion();
    /**
     * These key strings identify stored values, so renaming one loses data saved under the old
     * name.
     */
    public static final PreferenceKey onboardingCompletedKey = new PreferenceKey("has_completed_onboarding");
    public static final PreferenceKey everConnectedKey = new PreferenceKey("has_ever_connected");
    public static final PreferenceKey vpnDisclosureSeenKey = new PreferenceKey("has_seen_vpn_disclosure");
    public final Context context;

    @Inject
    public OnboardingPreferences(@ApplicationContext Context context) {
        // getClass() throws NullPointerException on a null context before it is stored.
        context.getClass();
        this.context = context;
    }
}
