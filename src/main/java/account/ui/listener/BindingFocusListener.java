/*
 * Switches one RelativeLayout between a focused and an unfocused background drawable as the
 * watched view on the account binding screen gains or loses focus.
 */
package account.ui.listener;

import android.view.View;
import android.widget.RelativeLayout;

import app.auth.server.ResourceHelper;

import com.lenovo.lsf.lenovoid.ui.AccountBindingActivity;

public class BindingFocusListener implements View.OnFocusChangeListener {

    public final AccountBindingActivity activity;

    public final RelativeLayout relativeLayout;

    public BindingFocusListener(AccountBindingActivity accountBindingActivity, RelativeLayout relativeLayout) {
        this.activity = accountBindingActivity;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both drawables are looked up by name through ResourceHelper on each focus change, so
        // both names must exist as drawable resources.
        if (hasFocus) {
            relativeLayout.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "edite_background_focus"));
        } else {
            relativeLayout.setBackgroundResource(ResourceHelper.getResourceId(activity, "drawable", "edite_background"));
        }
    }

}
