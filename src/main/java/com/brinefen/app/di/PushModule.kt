/*
 * Makes NotificationPermissionGateImpl the answer to every NotificationPermissionGate injection,
 * scoped to the singleton component so the whole app shares one instance.
 */
package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import unnamed.NotificationPermissionGate
import unnamed.NotificationPermissionGateImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class PushModule {
    @Binds @Singleton
    abstract fun bindNotificationPermissionGate(impl: NotificationPermissionGateImpl): NotificationPermissionGate
}
