package com.brinefen.app.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Provides the application-wide coroutine scope, backed by [SupervisorJob] so one
 * failing coroutine does not tear down the entire scope.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutineModule {

    /**
     * Application-scoped [CoroutineScope].
     * Backed by [SupervisorJob] so one failing coroutine does not cancel all others.
     */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
