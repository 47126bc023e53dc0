package com.brinefen.app.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.CircularLogBuffer
import unnamed.LogFileManager

/**
 * Hilt module for logging-related singletons.
 *
 * Provides:
 * - [CircularLogBuffer] — in-memory ring buffer for on-device diagnostics.
 * - [LogFileManager]    — manages the log files.
 *
 * Both are application-scoped, so every class that needs them shares the same instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object LoggingModule {

    /**
     * There is one ring buffer per process, so log lines from every component land in the same
     * buffer.
     */
    @Provides @Singleton
    fun provideCircularLogBuffer(): CircularLogBuffer =
        CircularLogBuffer()

    /**
     * Takes the application context, so the manager never holds an activity alive.
     */
    @Provides @Singleton
    fun provideLogFileManager(@ApplicationContext context: Context): LogFileManager =
        LogFileManager(context)
}
