package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.PermissionChecker
import unnamed.PermissionCheckerImpl

/**
 * Hilt module for the [PermissionChecker] domain interface.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PermissionModule {

    /**
     * Scoped, so every PermissionChecker injection gets the same PermissionCheckerImpl.
     */
    @Binds
    @Singleton
    abstract fun bindPermissionChecker(impl: PermissionCheckerImpl): PermissionChecker
}
