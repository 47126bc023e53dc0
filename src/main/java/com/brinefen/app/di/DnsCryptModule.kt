package com.brinefen.app.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Singleton
import unnamed.DnsCryptConfigWriter
import unnamed.DnsProbe
import unnamed.DnsProbeImpl
import unnamed.MetricsClient
import unnamed.MonitoringMetricsClient

/**
 * Provides DNSCrypt-related singletons:
 *
 * - [DnsCryptConfigWriter] is built from the bundled `dnscrypt-proxy.toml` asset and a
 *   working directory inside the app's files directory.
 * - [DnsProbeImpl] and [MonitoringMetricsClient] are provided as singletons.
 * - The DNS resolver is bound separately in [DnsResolverModule].
 */
@Module
@InstallIn(SingletonComponent::class)
object DnsCryptModule {

    @Provides
    @Singleton
    fun provideDnsCryptConfigWriter(
        @ApplicationContext context: Context,
    ): DnsCryptConfigWriter {
        // Runs on first injection, on the injecting thread. A missing asset throws IOException
        // there.
        val stream = context.assets.open("dnscrypt-proxy.toml")
        // The whole template is decoded as UTF-8 and held in memory.
        val template = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
        // The working directory is filesDir plus "/dnscrypt-proxy", kept in app-private storage.
        return DnsCryptConfigWriter(template, "${context.filesDir}/dnscrypt-proxy")
    }

    @Provides
    @Singleton
    fun provideDnsProbe(): DnsProbe = DnsProbeImpl()

    @Provides
    @Singleton
    fun provideMetricsClient(): MetricsClient = MonitoringMetricsClient()
}
