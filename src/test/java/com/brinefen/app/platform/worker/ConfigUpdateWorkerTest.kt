package com.brinefen.app.platform.worker

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import backend.BackendStandIn
import com.brinefen.app.di.BackendConfigModule
import com.brinefen.app.platform.awaitWork
import com.brinefen.app.platform.installTestWorkManager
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigUpdateWorkerTest {
    private val backend = BackendStandIn.start().serve("api.remote-config.example")

    @After
    fun stop() = backend.close()

    @Test
    fun periodicConfigRefreshFetchesTheNewRemoteConfig() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        RemoteConfigDefaults(context).provide()
        val prefs = BackendConfigModule.provideRemoteConfigPreferences(context)
        val fetcher = RemoteConfigFetcher(
            OkHttpClient(), BackendConfigModule.provideTransportDecryptor(),
            BackendConfigModule.provideConfigSignatureVerifier(), DeviceIdProvider(context), prefs,
        )
        withTimeout(10_000) { prefs.store.data.first { it[RemoteConfigPreferences.versionKey] != null } }
        installTestWorkManager(context, mapOf(ConfigUpdateWorker::class.java.name to object : WorkerAssistedFactory<ConfigUpdateWorker> {
            override fun create(appContext: Context, params: WorkerParameters) = ConfigUpdateWorker(appContext, params, fetcher)
        }))

        backend.putConfig(mapOf("update_config" to "{\"enabled\":true,\"required_version\":\"9.0\"}"))
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "config_update", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<ConfigUpdateWorker>(15, TimeUnit.MINUTES).build(),
        )
        awaitWork { runBlocking { prefs.getConfigVersion() } == 1 }
        assertEquals("{\"enabled\":true,\"required_version\":\"9.0\"}", fetcher.observeConfigValue("update_config").first())
    }
}
