/*
 * Opens ServiceProtocolActivity from the phone registration screen, passing a "privacy" extra,
 * unless the activity reports it is busy.
 */
package account.ui.listener;

import android.content.Intent;
import android.view.View;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivity;
import com.lenovo.lsf.lenovoid.ui.ServiceProtocolActivity;

public class ServiceProtocolClickListener implements View.OnClickListener {

	public final RegistByPhoneActivity activity;

	public ServiceProtocolClickListener(RegistByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (RegistByPhoneActivity.isBusy(activity)) {
			return;
		}
		Intent intent = new Intent(activity, ServiceProtocolActivity.class);
		intent.putExtra("privacy", "privacy");
		// With FLAG_ACTIVITY_SINGLE_TOP, repeated clicks while the protocol screen is already on
		// top reuse that instance instead of stacking new copies.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

}
