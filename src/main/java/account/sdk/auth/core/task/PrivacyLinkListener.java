/*
 * Opens the service protocol screen in its privacy form when the login screen's privacy link is
 * clicked.
 */
package account.sdk.auth.core.task;

import android.content.Intent;
import android.view.View;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.ServiceProtocolActivity;

/**
 * The privacy policy link of the login screen.
 */
public class PrivacyLinkListener implements View.OnClickListener {
    public final PsLoginActivity activity;

    public PrivacyLinkListener(PsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A true result from checkDoubleClick drops the click.
        if (PsLoginActivity.checkDoubleClick(activity)) {
            return;
        }
        Intent intent = new Intent(activity, ServiceProtocolActivity.class);
        // This extra is what separates this launch from the agreement link's, which sends no
        // extra.
        intent.putExtra("privacy", "privacy");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
