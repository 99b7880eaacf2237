/*
 * Requests a voice verification code for the activity's account name in the background, forwarding
 * the two strings passed to execute. The outcome is shown in the activity's info dialog.
 * onPostExecute first clears the activity's task reference, logs the code, and then picks a dialog
 * message based on it.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ServerApi;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.AccountBindingRegistActivity;

public class VoiceCodeTask extends AsyncTask<String, Void, Integer> {
    public final AccountBindingRegistActivity activity;

    public VoiceCodeTask(AccountBindingRegistActivity activity) {
        this.activity = activity;
    }

    public void onPreExecute() {
    }

    public Integer doInBackground(String... params) {
        // params must hold at least two elements. With fewer, indexing params[1] throws
        // ArrayIndexOutOfBoundsException.
        return ServerApi.requestVoiceCode(activity, AccountBindingRegistActivity.getAccountName(activity), params[0], params[1], 12);
    }

    public void onPostExecute(Integer nextInt) {
        AccountBindingRegistActivity.setVoiceCodeTask(activity, null);
        Logger.debug("AccountBindingRegistActivity", "voicecode:" + nextInt);
        // Code 0 shows one fixed message. Code 1 shows the voice-code subtitle, starts the
        // activity's timer and hides the voice-code view, keeping its space. Code 20020 shows the
        // dialog's error for 140. Any other code shows the failure message.
        switch (nextInt) {
            case 0:
                // Each message case dismisses the dialog, sets the new message and shows it again,
                // so a dialog that is already open gets refreshed. The 20020 case calls showError
                // without dismissing first.
                AccountBindingRegistActivity.getInfoDialog(activity).dismiss();
                AccountBindingRegistActivity.getInfoDialog(activity).setMessage(2, "avatartoo_often");
                AccountBindingRegistActivity.getInfoDialog(activity).show();
                return;
            case 1:
                AccountBindingRegistActivity.getInfoDialog(activity).dismiss();
                AccountBindingRegistActivity.getInfoDialog(activity).setMessage(2, "string_voice_code_subtitle");
                AccountBindingRegistActivity.getInfoDialog(activity).show();
                AccountBindingRegistActivity.getTimer(activity).start();
                AccountBindingRegistActivity.getVoiceCodeView(activity).setVisibility(4);
                return;
            case 20020:
                AccountBindingRegistActivity.getInfoDialog(activity).showError(140);
                return;
            default:
                AccountBindingRegistActivity.getInfoDialog(activity).dismiss();
                AccountBindingRegistActivity.getInfoDialog(activity).setMessage(2, "string_voice_code_fail_msg");
                AccountBindingRegistActivity.getInfoDialog(activity).show();
                return;
        }
    }
}
