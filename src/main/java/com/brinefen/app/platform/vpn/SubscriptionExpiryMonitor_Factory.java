/*
 * Dagger factory that assembles a SubscriptionExpiryMonitor from a SubscriptionRepository, a
 * VpnServiceManager, a VpnDemoInteractor and a CoroutineScope. create stores four providers; get
 * pulls one value from each, in constructor order, and newInstance passes them to the constructor.
 * Through VpnServiceManager the monitor indirectly depends on VpnStatusHub, VpnStopReasonStore and
 * VpnSessionTracker, which that manager's factory requires.
 */
package com.brinefen.app.platform.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.VpnDemoInteractor;
import unnamed.SubscriptionRepository;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.brinefen.app.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class SubscriptionExpiryMonitor_Factory implements Factory<SubscriptionExpiryMonitor> {
  public final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public final Provider<VpnServiceManager> serviceManagerProvider;

  // Supplies a VpnDemoInteractor although named as an expiry notifier; it becomes the monitor's
  // expiryNotifier argument.
  public final Provider<VpnDemoInteractor> expiryNotifierProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public SubscriptionExpiryMonitor_Factory(Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<VpnServiceManager> serviceManagerProvider, Provider<VpnDemoInteractor> expiryNotifierProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.expiryNotifierProvider = expiryNotifierProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SubscriptionExpiryMonitor get() {
    // Four provider calls per invocation, made left to right; a throwing provider stops the ones
    // after it, and no monitor is kept between calls.
    return newInstance(subscriptionRepositoryProvider.get(), serviceManagerProvider.get(), expiryNotifierProvider.get(), applicationScopeProvider.get());
  }

  public static SubscriptionExpiryMonitor_Factory create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<VpnServiceManager> serviceManagerProvider, Provider<VpnDemoInteractor> expiryNotifierProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new SubscriptionExpiryMonitor_Factory(subscriptionRepositoryProvider, serviceManagerProvider, expiryNotifierProvider, applicationScopeProvider);
  }

  public static SubscriptionExpiryMonitor newInstance(SubscriptionRepository subscriptionRepository,
      VpnServiceManager serviceManager, VpnDemoInteractor expiryNotifier, CoroutineScope applicationScope) {
    return new SubscriptionExpiryMonitor(subscriptionRepository, serviceManager, expiryNotifier, applicationScope);
  }
}
