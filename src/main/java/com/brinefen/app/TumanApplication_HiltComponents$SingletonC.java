package com.brinefen.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.brinefen.app.di.BackendConfigModule;
import com.brinefen.app.di.BuildInfoModule;
import com.brinefen.app.di.CoroutineModule;
import com.brinefen.app.di.DnsCryptModule;
import com.brinefen.app.di.FirebaseModule;
import com.brinefen.app.di.LoggingModule;
import com.brinefen.app.di.NetworkModule;
import com.brinefen.app.di.NotificationActionHandlersModule;
import com.brinefen.app.di.PermissionModule;
import com.brinefen.app.di.PushModule;
import com.brinefen.app.di.RedirectCheckerModule;
import com.brinefen.app.di.RepositoryModule;
import com.brinefen.app.di.SecurityModule;
import com.brinefen.app.platform.battery.VpnHeartbeatWorker_HiltModule;
import com.brinefen.app.platform.battery.BatteryOptimizationCheckerEntryPoint;
import com.brinefen.app.platform.battery.VpnWatchdogReceiver;
import com.brinefen.app.platform.notification.push.NotificationActionReceiver_GeneratedInjector;
import com.brinefen.app.platform.vpn.BootReceiver_GeneratedInjector;
import com.brinefen.app.platform.vpn.VpnRestartWorker_HiltModule;
import com.brinefen.app.platform.worker.ConfigUpdateWorker_HiltModule;
import com.brinefen.app.platform.worker.SingboxFilesUpdateWorker_HiltModule;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Root component: Singleton bindings get one instance shared by every child component. Only the
 * ActivityRetainedC and ServiceC builder modules are installed here; activity, fragment and view
 * components are reached through those. The worker HiltModules register the four workers with the
 * worker factory module. A binding that is requested but
 * provided by none of these modules fails the build.
 */
@Component(
    modules = {
      ApplicationContextModule.class,
      CoroutineModule.class,
      NetworkModule.class,
      FirebaseModule.class,
      PermissionModule.class,
      DnsCryptModule.class,
      LoggingModule.class,
      SecurityModule.class,
      SingboxFilesUpdateWorker_HiltModule.class,
      ConfigUpdateWorker_HiltModule.class,
      VpnRestartWorker_HiltModule.class,
      VpnHeartbeatWorker_HiltModule.class,
      NotificationActionHandlersModule.class,
      PushModule.class,
      HiltWrapper_WorkerFactoryModule.class,
      BackendConfigModule.class,
      RepositoryModule.class,
      BuildInfoModule.class,
      RedirectCheckerModule.class,
      TumanApplication_HiltComponents$ActivityRetainedCBuilderModule.class,
      TumanApplication_HiltComponents$ServiceCBuilderModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
    }
)
@Singleton
public abstract class TumanApplication_HiltComponents$SingletonC implements TumanApplication_GeneratedInjector,
    BootReceiver_GeneratedInjector,
    NotificationActionReceiver_GeneratedInjector,
    VpnWatchdogReceiver.VpnWatchdogEntryPoint,
    BatteryOptimizationCheckerEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
}
