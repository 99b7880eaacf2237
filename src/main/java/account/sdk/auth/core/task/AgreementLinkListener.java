/*
 * Opens the service protocol screen when the login screen's agreement link is clicked.
 */
package account.sdk.auth.core.task;

import android.content.Intent;
import android.view.View;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.ServiceProtocolActivity;

/**
 * The user agreement link of the login screen.
 */
public class AgreementLinkListener implements View.OnClickListener {
    public final PsLoginActivity activity;

    public AgreementLinkListener(PsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When checkDoubleClick returns true the click is ignored.
        if (PsLoginActivity.checkDoubleClick(activity)) {
            return;
        }
        Intent intent = new Intent(activity, ServiceProtocolActivity.class);
        // SINGLE_TOP reuses the protocol screen if it is already on top instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
