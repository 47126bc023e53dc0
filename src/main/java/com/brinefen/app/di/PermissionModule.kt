package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.PermissionChecker
import unnamed.ContextHolder

/**
 * Hilt module for the [PermissionChecker] domain interface.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PermissionModule {

    /**
     * Scoped, so every PermissionChecker injection gets the same ContextHolder.
     */
    @Binds
    @Singleton
    abstract fun bindPermissionChecker(impl: ContextHolder): PermissionChecker
}
