package com.brinefen.app.di

import com.brinefen.app.domain.model.RedirectChecker
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.RedirectResolver

/**
 * Binds the [com.brinefen.app.domain.model.RedirectChecker] domain port to [RedirectResolver].
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RedirectCheckerModule {

    companion object

    /**
     * Unscoped, so a new RedirectResolver is made per injection unless that class declares its
     * own scope.
     */
    @Binds
    abstract fun bindRedirectChecker(impl: RedirectResolver): RedirectChecker
}
