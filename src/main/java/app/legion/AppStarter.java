package app.legion;

import com.syteza.legion.App;
import com.syteza.legion.R;

import app.core.AppContext;
import app.core.tracking.AnalyticsHelper;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The application's generated component: initialize(App) runs from Hilt_App.onCreate, before App's
 * own onCreate, and starts what the app needs that nothing else starts.
 */
public class AppStarter {

    public final ApplicationContextModule applicationContextModule;

    public AppStarter(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    public void initialize(App app) {
        AppContext.INSTANCE.setApplication(app);
        AnalyticsHelper.initialize(app.getString(R.string.analytics_app_id), app.getString(R.string.analytics_resource_id));
    }
}
