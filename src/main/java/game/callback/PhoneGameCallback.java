/*
 * Abstract callback whose one required method receives a single PhoneGameBean.
 */
package game.callback;

import com.syteza.legion.bean.PhoneGameBean;

public abstract class PhoneGameCallback {
    public abstract void onBackPhoneGame(PhoneGameBean gameList);
}
