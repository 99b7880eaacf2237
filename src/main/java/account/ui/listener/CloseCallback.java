/*
 * Callback for a close prompt: confirm, back press and cancel all call finish on the host's
 * activity, so every outcome closes the screen.
 */
package account.ui.listener;

import app.ui.util.CloseCallbackListener;

public class CloseCallback implements CloseCallbackListener {

    public final CloseHost host;

    public CloseCallback(CloseHost host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.activity.finish();
    }

    @Override
    public void onBackPressed() {
        host.activity.finish();
    }

    @Override
    public void onCancel() {
        host.activity.finish();
    }

}
