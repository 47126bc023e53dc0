/*
 * Creates three application-scoped objects for Hilt: a SignatureVerifier, a SecretKeyHolder and
 * RemoteConfigPreferences over the application context's networkConfigStore, each built once and
 * shared.
 */
package com.brinefen.app.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.RemoteConfigPreferences
import unnamed.SecretKeyHolder
import unnamed.SignatureVerifier
import unnamed.networkConfigStore

@Module
@InstallIn(SingletonComponent::class)
object BackendConfigModule {

    @Provides @Singleton
    fun provideConfigSignatureVerifier(): SignatureVerifier =
        SignatureVerifier()

    /**
     * The application context outlives any screen, which matches this singleton's lifetime.
     */
    @Provides @Singleton
    fun provideRemoteConfigPreferences(
        @ApplicationContext context: Context,
    ): RemoteConfigPreferences =
        RemoteConfigPreferences(context.networkConfigStore)

    /**
     * Hilt keys on the SecretKeyHolder return type; the method name plays no part.
     */
    @Provides @Singleton
    fun provideTransportDecryptor(): SecretKeyHolder = SecretKeyHolder()
}
