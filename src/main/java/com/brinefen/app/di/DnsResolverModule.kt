/*
 * Abstract binding module; Dagger never instantiates it.
 */
package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.DnsResolver
import unnamed.DnsResolverImpl

/**
 * Binds DnsResolver to DnsResolverImpl.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DnsResolverModule {

    /**
     * Unscoped, so DnsResolverImpl is built per injection unless it declares its own scope.
     */
    @Binds
    abstract fun bindDnsResolver(impl: DnsResolverImpl): DnsResolver
}
