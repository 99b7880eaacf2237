/*
 * Shows a new avatar by wrapping the given bitmap in a CircleBitmapDrawable and placing it in the
 * avatar view of the holder's account info activity. The drawable's size is 80 dp converted to
 * pixels for that activity.
 */
package account.ui.listener;

import android.graphics.Bitmap;

import app.ui.circle.CircleBitmapDrawable;
import app.ui.util.AccountTypeHelper;

import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;

public class AvatarUpdateTask implements Runnable {

    public final ExtraArgHolderF holder;
    public final Bitmap bitmap;

    public AvatarUpdateTask(ExtraArgHolderF holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
    	AccountInfoActivity.getAvatarView(holder.activity).setImageDrawable(new CircleBitmapDrawable(bitmap, AccountTypeHelper.dpToPx(holder.activity, 80.0F)));
    }

}
