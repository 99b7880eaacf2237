/*
 * Builds the AppStarter. The application context module is passed in through addInterceptor, and
 * build refuses to run without it.
 */
package app.legion.shared;

import app.legion.AppStarter;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * What Dagger generates for the application component: a builder taking the application context
 * module, building the AppStarter.
 */
public final class DaggerAppComponent {

    /**
     * Private, so the only way in is newBuilder.
     */
    private DaggerAppComponent() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        public Builder addInterceptor(ApplicationContextModule module) {
            this.applicationContextModule = module;
            return this;
        }

        public AppStarter build() {
            // Fails fast, naming the module class, when addInterceptor was never called or was
            // given null.
            if (applicationContextModule == null) {
                throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
            }
            return new AppStarter(applicationContextModule);
        }
    }
}
