/*
 * Owns the application's dependency-injection component. The component manager builds a
 * DaggerAppComponent with an ApplicationContextModule bound to this application. onCreate casts
 * that component to AppStarter and passes itself, cast to App, to initialize. Only then does it
 * call Application.onCreate, so injection finishes before any subclass setup that follows its
 * super call.
 */
package com.syteza.legion;

import android.app.Application;

import app.legion.AppStarter;
import app.legion.shared.DaggerAppComponent;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_App extends Application {

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              DaggerAppComponent.Builder builder = DaggerAppComponent.newBuilder();
              builder.addInterceptor(new ApplicationContextModule(Hilt_App.this));
              return builder.build();
            }
          });

  public final Object getGeneratedComponent() {
    return getComponentManager().generatedComponent();
    }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
    }

  @Override
  public void onCreate() {
    AppStarter starter = (AppStarter) getGeneratedComponent();
    UnsafeCasts.unsafeCast(this);
    // The cast succeeds only when the concrete application class is App.
    starter.initialize((App) this);

    super.onCreate();
    }
}
