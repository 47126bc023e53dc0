/*
 * Adds two NotificationActionHandler bindings to a string-keyed Dagger map in the singleton
 * component, so an injected Map<String, NotificationActionHandler> finds a handler by an action
 * name such as dismiss or reload_vpn.
 */
package com.brinefen.app.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import unnamed.DismissNotificationAction
import unnamed.NotificationActionHandler
import unnamed.ReloadVpnNotificationAction

@Module
@InstallIn(SingletonComponent::class)
abstract class NotificationActionHandlersModule {
    @Binds @IntoMap @StringKey("dismiss")
    abstract fun bindDismiss(impl: DismissNotificationAction): NotificationActionHandler

    @Binds @IntoMap @StringKey("reload_vpn")
    abstract fun bindReloadVpn(impl: ReloadVpnNotificationAction): NotificationActionHandler
}
