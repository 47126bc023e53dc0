/*
 * The component manager is a final field created with the application, so it exists before
 * onCreate, and generatedComponent reads through it. onCreate injects first and then calls
 * Application.onCreate, so the subclass has its fields right after calling super.onCreate.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.brinefen.app.AppComponentSupplier;
import com.brinefen.app.TumanApplication;
import com.brinefen.app.TumanApplication_GeneratedInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of TumanApplication: owns the singleton component and injects the application before
 * its own onCreate runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this));

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag is set before injecting, so a second call does nothing, even if the first injection
    // threw.
    if (!injected) {
      injected = true;
      ((TumanApplication_GeneratedInjector) generatedComponent()).injectTumanApplication(UnsafeCasts.<TumanApplication>unsafeCast(this));
    }
  }
}
