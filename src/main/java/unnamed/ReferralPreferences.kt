package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val Context.referralDataStore: DataStore<Preferences> by preferencesDataStore(name = "referral")

interface ReferralCodeStore {
    /** The stored code, or null. */
    val referralCode: Flow<String?>

    /** Null clears the stored code. */
    suspend fun saveReferralCode(code: String?)
}

/** The referral code from a link or the welcome screen, kept until it is used or cleared. */
class ReferralPreferences @Inject constructor(@ApplicationContext private val context: Context) : ReferralCodeStore {

    override val referralCode: Flow<String?> = context.referralDataStore.data.map { it[REFERRAL_CODE] }

    override suspend fun saveReferralCode(code: String?) {
        context.referralDataStore.edit { prefs ->
            if (code != null) prefs[REFERRAL_CODE] = code else prefs.remove(REFERRAL_CODE)
        }
    }

    companion object {
        val REFERRAL_CODE = stringPreferencesKey("referral_code")
    }
}
