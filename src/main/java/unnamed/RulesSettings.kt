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

private val Context.rulesDataStore: DataStore<Preferences> by preferencesDataStore(name = "singbox_files")

/** Stores the ETag of the last downloaded rule files, so an update asks the backend only for newer ones. */
class RulesSettings @Inject constructor(@ApplicationContext private val context: Context) {
    private val etagKey = stringPreferencesKey("rules_etag")

    val etag: Flow<String?> = context.rulesDataStore.data.map { it[etagKey] }

    suspend fun saveEtag(etag: String) {
        context.rulesDataStore.edit { it[etagKey] = etag }
    }
}
