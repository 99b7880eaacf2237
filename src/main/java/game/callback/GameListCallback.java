/*
 * Abstract callback whose methods all have empty bodies, so a subclass overrides only the events
 * it needs. Those events carry a store detail bean, a game flag, total-and-rank results, a result
 * object, and paired PhoneGameBean lists. They also include a notify variant that takes a long
 * count with a list.
 */
package game.callback;

import com.syteza.legion.bean.AppDetailBean;
import com.syteza.legion.bean.GameListResult;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.TotalAndRankResult;

import java.util.List;

public abstract class GameListCallback {
    public void dismissLoadDialog(){};
    //获取游戏详情
    public void onBackGameStoreInfo(AppDetailBean appDetailBean){};
    //是否为游戏
    public void isGame(boolean isNoGame){};
    public void onTotalAndRank(TotalAndRankResult totalAndRank){};
    public void onGameList(List<PhoneGameBean> otherList,List<PhoneGameBean> phoneGame){};
    public void notifyTotalRank(long times,List<PhoneGameBean> otherList){};
    public void notifyGameList(List<PhoneGameBean> otherList,List<PhoneGameBean> phoneGame){};
    public void onGameListResult(GameListResult gameListResult){};
}
