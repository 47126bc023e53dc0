/*
 * Answers StringProvider requests with AndroidStringProvider inside the application-wide
 * component; the abstract @Binds method only maps the interface to its implementation and has no
 * body.
 */
package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.StringProvider
import unnamed.AndroidStringProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class StringProviderModule {
    /**
     * All StringProvider injections receive the same AndroidStringProvider instance.
     */
    @Binds @Singleton
    abstract fun bindStringProvider(impl: AndroidStringProvider): StringProvider
}
