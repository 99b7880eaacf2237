/*
 * Abstract callback with empty default hooks for the three- and seven-item result objects, an
 * error signal, and notifications carrying DateAndDurBean or PhoneGameBean lists.
 */
package game.callback;

import com.syteza.legion.bean.DateAndDurBean;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.RecentSevenResult;
import com.syteza.legion.bean.RecentThreeResult;

import java.util.List;

public abstract class RecentGameCallback {
    public void onThreeGames(RecentThreeResult threeResult){}
    public void onSevenTimes(RecentSevenResult sevenResult){}
    public void onError(){}
    public void notifySevenTimes(List<DateAndDurBean> sevenList){}
    public void notifyThreeGames(List<PhoneGameBean> threeGameList){}
}
