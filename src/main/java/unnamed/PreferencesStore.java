/*
 * Holds a SharedPreferences instance and a set of keys, both fixed at construction.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PreferencesStore {
    public final Set keys;
    public final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences preferences, Set keys) {
        this.preferences = preferences;
        this.keys = keys;
    }
}
