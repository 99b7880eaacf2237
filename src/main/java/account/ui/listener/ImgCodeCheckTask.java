/*
 * Sends the user's image code to the server for checking. onPreExecute reads the stored TgtData
 * for the activity's account on the UI thread, doInBackground passes it with the phone number and
 * signature to ServerApi.checkImgCode, and onPostExecute handles the result code.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.IdAuthActivty;

public class ImgCodeCheckTask
  extends AsyncTask<String, Integer, Integer>
{
  public final IdAuthActivty activity;
  public String imageCode;
  public String tgtData;

  public ImgCodeCheckTask(IdAuthActivty activity)
  {
    this.activity = activity;
  }

  @Override
  public Integer doInBackground(String[] params) {
    this.imageCode = params[0];
    // The image code is saved on the task so that getImageCode can return it later, for example to
    // the retry callback built in onPostExecute. The values 12 and "+86" are always sent as they
    // are.
    return ServerApi.checkImgCode(this.activity, params[0], 12, "+86", tgtData, IdAuthActivty.getPhoneNum(this.activity), IdAuthActivty.getSignature(this.activity));
  }

  public static String getImageCode(ImgCodeCheckTask task) {
    return task.imageCode;
  }

  @Override
  public void onPostExecute(Integer result) {
    // The activity's task reference is cleared before any branch runs, so a retry can start a new
    // task.
    IdAuthActivty.setCheckTask(this.activity, (ImgCodeCheckTask) null);
    Logger.info("IdAuthActivty", "checkImgCode result:" + result);
    // A result of 0 clears the stored TgtData and phone number, hides the dialog and moves on. A
    // result of 140 shows error 140 in the dialog, and 160 reopens the dialog with a retry
    // callback. Any other result is reported as a network error.
    if (result.intValue() == 0) {
      IdAuthActivty.setTgtData(this.activity, null);
      IdAuthActivty.setPhoneNum(this.activity, null);
      IdAuthActivty.getErrorDialog(this.activity).hide();
      IdAuthActivty.proceedToNextStep(this.activity);
    } else if (result.intValue() == 140) {
      IdAuthActivty.getErrorDialog(this.activity).showError(140);
    } else if (result.intValue() == 160) {
      IdAuthActivty.getErrorDialog(this.activity).show();
      IdAuthActivty.getErrorDialog(this.activity).setCallback(new ImgCodeRetryCallback(this));
    } else {
      ResourceHelper.showNetworkError(this.activity);
    }
  }

  @Override
  public void onPreExecute()
  {
    // This must run before doInBackground, which sends tgtData as it was read here.
    AccountStore accountStore = AccountStore.getInstance();
    IdAuthActivty activity = this.activity;
    this.tgtData = accountStore.getString(activity, "TgtData", IdAuthActivty.getAccountName(activity));
  }
}
