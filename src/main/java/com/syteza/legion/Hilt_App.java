package com.syteza.legion;

import android.app.Application;

import app.legion.AppStarter;
import app.legion.shared.DaggerAppComponent;

import d.a.a.a.a.a;
import d.a.a.a.a.b_2;

/**
 * Builds a DaggerAppComponent whose interceptor is bound to this application.
 */
public abstract class Hilt_App extends Application {

  public final a componentManager =
      new a(
          new b_2() {
            @Override
            public Object a() {
              DaggerAppComponent.Builder builder = DaggerAppComponent.newBuilder();
              builder.addInterceptor(new d.a.a.a.b.a(Hilt_App.this));
              return builder.build();
            }
          });

  public final Object getGeneratedComponent() {
    return getComponentManager().a();
    }

  public final a getComponentManager() {
    return componentManager;
    }

  @Override
  public void onCreate() {
    // The starter is initialized before Application.onCreate, so App.onCreate's later steps see it
    // ready.
    AppStarter starter = (AppStarter) getGeneratedComponent();
    d.a.b.a.a(this);
    starter.initialize((App) this);

    super.onCreate();
    }
}
