/*
 * Exposes PlayIntegrityTokenProvider through the DeviceIntegrityChecker interface for Hilt
 * injection.
 */
package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.DeviceIntegrityChecker
import unnamed.PlayIntegrityTokenProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class SecurityModule {

    /**
     * Declares no members, so it adds no provider methods to this module.
     */
    companion object

    /**
     * Every DeviceIntegrityChecker injection shares one PlayIntegrityTokenProvider instance.
     */
    @Binds @Singleton
    abstract fun bindDeviceIntegrityChecker(impl: PlayIntegrityTokenProvider): DeviceIntegrityChecker
}
