/*
 * Checks that the periodic config worker and rule-file worker, run by a test WorkManager, bring in
 * a new remote config and a new rule file from BackendStandIn. The test builds the fetcher and the
 * downloader and maps each worker class to a factory over them. It then changes what the backend
 * serves and schedules the files work. Finally it polls until the stored config version is 1 and
 * the rule file holds the three served bytes.
 */
package com.brinefen.app.platform.worker

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.datastore.preferences.core.edit
import backend.BackendStandIn
import backend.RuleFiles
import com.brinefen.app.di.BackendConfigModule
import com.brinefen.app.platform.awaitWork
import com.brinefen.app.platform.installTestWorkManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.DeviceIdProvider
import unnamed.RemoteConfigDefaults
import unnamed.RemoteConfigFetcher
import unnamed.RemoteConfigPreferences
import unnamed.RulesDownloader
import unnamed.RulesSettings
import unnamed.SingboxFilesInitializer
import unnamed.SingboxFilesWorkScheduler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefreshWorkersTest {
    /**
     * One backend object receives both the remote-config API name and the rules API name; stop
     * closes it.
     */
    private val backend = BackendStandIn.start().serve("api.remote-config.example").serve("api.rules.example")

    /**
     * Shared by the fetcher and the assertions, and emptied after the test.
     */
    private val prefs = BackendConfigModule.provideRemoteConfigPreferences(RuntimeEnvironment.getApplication())

    /** The config store outlives the test in this process; it is emptied for the tests that follow. */
    @After
    fun stop() {
        backend.close()
        // The clear runs in runBlocking because edit suspends.
        runBlocking { prefs.store.edit { it.clear() } }
    }

    @Test
    fun scheduledRefreshesFetchTheNewRemoteConfigAndRuleFiles() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        RemoteConfigDefaults(context).provide()
        val fetcher = RemoteConfigFetcher(
            OkHttpClient(), BackendConfigModule.provideTransportDecryptor(),
            BackendConfigModule.provideConfigSignatureVerifier(), DeviceIdProvider(context), prefs,
        )
        // Blocks up to 10 s, before any worker exists, until the store holds a version;
        // withTimeout throws if none arrives, which fails the test.
        withTimeout(10_000) { prefs.store.data.first { it[RemoteConfigPreferences.versionKey] != null } }
        val rules = RulesDownloader(context, OkHttpClient(), BackendConfigModule.provideConfigSignatureVerifier(), DeviceIdProvider(context), RulesSettings(context))
        // Factories are keyed by worker class name. Each one builds its worker over the test's
        // fetcher, or over a new SingboxFilesInitializer wrapping rules, instead of going through
        // Hilt.
        installTestWorkManager(context, mapOf(
            ConfigUpdateWorker::class.java.name to object : WorkerAssistedFactory<ConfigUpdateWorker> {
                override fun create(appContext: Context, params: WorkerParameters) = ConfigUpdateWorker(appContext, params, fetcher)
            },
            SingboxFilesUpdateWorker::class.java.name to object : WorkerAssistedFactory<SingboxFilesUpdateWorker> {
                override fun create(appContext: Context, params: WorkerParameters) =
                    SingboxFilesUpdateWorker(appContext, params, SingboxFilesInitializer(rules))
            },
        ))
        // The rule file and the update_config value are changed only after the first version is
        // stored and the factories are in place.
        RuleFiles.serve(backend, mapOf("geosite-ru.srs" to byteArrayOf(1, 2, 3)))

        backend.putConfig(mapOf("update_config" to "{\"enabled\":true,\"required_version\":\"9.0\"}"))
        SingboxFilesWorkScheduler(context).schedule()

        val work = WorkManager.getInstance(context)
        // single() throws unless exactly one WorkInfo exists for the name, and periodicityInfo!!
        // throws for one-time work; the expected periods are 900000 ms and 3600000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(15), work.getWorkInfosForUniqueWork("config_update").get().single().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.HOURS.toMillis(1), work.getWorkInfosForUniqueWork("singbox_files_update").get().single().periodicityInfo!!.repeatIntervalMillis)
        val ruleFile = File(rules.rulesDir, "geosite-ru.srs")
        // The stored version must be 1 and the file must match the three served bytes in the same
        // check.
        awaitWork { runBlocking { prefs.getConfigVersion() } == 1 && ruleFile.exists() && ruleFile.length() == 3L }
        // The fetched value is compared as its raw JSON string.
        assertEquals("{\"enabled\":true,\"required_version\":\"9.0\"}", fetcher.observeConfigValue("update_config").first())
        assertEquals(listOf<Byte>(1, 2, 3), ruleFile.readBytes().toList())
    }
}
