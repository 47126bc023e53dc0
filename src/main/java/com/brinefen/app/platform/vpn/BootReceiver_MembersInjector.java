/*
 * Fills BootReceiver's single injected field. injectMembers wraps the state machine provider in a
 * lazy handle and stores that handle on the receiver, so the state machine is not obtained until
 * the receiver first asks for it.
 */
package com.brinefen.app.platform.vpn;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  public final Provider<VpnStateMachine> vpnStateMachineProvider;

  public BootReceiver_MembersInjector(Provider<VpnStateMachine> vpnStateMachineProvider) {
    this.vpnStateMachineProvider = vpnStateMachineProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<VpnStateMachine> vpnStateMachineProvider) {
    return new BootReceiver_MembersInjector(vpnStateMachineProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // DoubleCheck.lazy calls the provider at most once per handle and caches the result, and each
    // injectMembers call makes a new handle.
    injectVpnStateMachine(instance, DoubleCheck.lazy(vpnStateMachineProvider));
  }

  @InjectedFieldSignature("com.brinefen.app.platform.vpn.BootReceiver.vpnStateMachine")
  public static void injectVpnStateMachine(BootReceiver instance,
      Lazy<VpnStateMachine> vpnStateMachine) {
    // Assigns the field directly, so the field must stay non-private and visible to this package.
    instance.vpnStateMachine = vpnStateMachine;
  }
}
