/*
 * Opens the privacy page from the email registration screen when the link view is clicked, unless
 * the activity reports it is busy.
 */
package account.ui.listener;

import android.view.View;

import com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity;

public class PrivacyClickListener
  implements View.OnClickListener
{
  public final RegistByEmailActivity activity;

  public PrivacyClickListener(RegistByEmailActivity registByEmailActivity)
  {
    this.activity = registByEmailActivity;
  }

  @Override
  public void onClick(View view)
  {
    // While the activity is busy, clicks are ignored, so the page cannot open on top of work in
    // progress.
    if (RegistByEmailActivity.isBusy(this.activity))
      return;
    RegistByEmailActivity.openPage(this.activity, view, "privacy");
  }
}
