package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.DeviceIntegrityChecker
import unnamed.PlayIntegrityRequester

@Module
@InstallIn(SingletonComponent::class)
abstract class SecurityModule {

    companion object

    /**
     * Every DeviceIntegrityChecker injection shares one PlayIntegrityRequester instance.
     */
    @Binds @Singleton
    abstract fun bindDeviceIntegrityChecker(impl: PlayIntegrityRequester): DeviceIntegrityChecker
}
