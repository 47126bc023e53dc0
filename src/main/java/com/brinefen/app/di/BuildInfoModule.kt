/*
 * Supplies the BuildInfo interface by building one BuildInfoImpl that every injection shares.
 */
package com.brinefen.app.di

import com.brinefen.app.domain.model.BuildInfo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.BuildInfoImpl

@Module
@InstallIn(SingletonComponent::class)
object BuildInfoModule {

    /**
     * Constructed directly here, so BuildInfoImpl needs no injectable constructor.
     */
    @Provides
    @Singleton
    fun provideBuildInfo(): BuildInfo = BuildInfoImpl()
}
