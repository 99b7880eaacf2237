package app.legion.action;

import com.syteza.legion.bean.PhoneGameBean;

/**
 * What a row of the phone games list asks its page to do.
 */
public interface GamePhoneAction {
    void launchApp(PhoneGameBean phoneGameBean);

    void deleteUnInstallGame(int position, PhoneGameBean phoneGameBean);
}
