/*
 * Runs on a worker thread and turns each server Datalist entry into a PhoneGameBean appended to
 * the games list. It then posts RecommendNotifyTask to the main looper, which hands the filled
 * list to the listener.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import app.data.RecommendManager.RecommendListener;

import com.syteza.legion.bean.Datalist;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.RecommendGameResult;

import java.util.List;

class RecommendLoadTask implements Runnable {
    private final RecommendGameResult result;
    /**
     * games and listener are package-visible so RecommendNotifyTask can read them when it runs on
     * the main thread.
     */
    final List games;
    final RecommendListener listener;
    RecommendLoadTask(RecommendManager mgr, RecommendGameResult result, List games, RecommendListener listener) {
        this.result = result;
        this.games = games;
        this.listener = listener;
    }
    @Override
    public void run() {
        for (Datalist data : result.getDatalist()) {
            PhoneGameBean game = new PhoneGameBean();
            game.appName = data.getName();
            game.packageName = data.getPackageName();
            game.iconUrl = data.getIconAddr();
            // Every recommended entry gets bigCategory 1, whatever the server sent.
            game.bigCategory = 1;
            game.size = data.getSize();
            game.versionCode = data.getVersioncode();
            game.downloadCount = data.getDownloadCount();
            game.gameTab = data.getApptype();
            games.add(game);
        }
        new Handler(Looper.getMainLooper()).post(new RecommendNotifyTask(this));
    }
}
