/*
 * Persists one contact string in its own "report_contact" DataStore behind the ReportContactStore
 * interface: getContact reads a single snapshot, and saveContact writes the contact or, for null,
 * removes it. The key is top-level, so other code in the package can reach the same entry.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first

val Context.reportContactDataStore: DataStore<Preferences> by preferencesDataStore(name = "report_contact")

/**
 * "contact" is the stored name; changing it leaves earlier saved contacts unread.
 */
val REPORT_CONTACT_KEY = stringPreferencesKey("contact")

interface ReportContactStore {
    suspend fun getContact(): String?

    /** Null clears the stored contact. */
    suspend fun saveContact(contact: String?)
}

/** The contact a problem report was last sent with, offered again in the next report form. */
class ReportContactPreferences @Inject constructor(@ApplicationContext val context: Context) : ReportContactStore {

    /**
     * Null until a contact is saved or after it is cleared; first() reads the current value
     * without watching for later changes.
     */
    override suspend fun getContact(): String? = context.reportContactDataStore.data.first()[REPORT_CONTACT_KEY]

    override suspend fun saveContact(contact: String?) {
        context.reportContactDataStore.edit { prefs ->
            if (contact != null) prefs[REPORT_CONTACT_KEY] = contact else prefs.remove(REPORT_CONTACT_KEY)
        }
    }
}
