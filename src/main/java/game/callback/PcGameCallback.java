/*
 * Abstract callback for PC game data with empty default hooks for result objects, an error signal,
 * a load-dialog dismissal and list notifications. The total-rank notification also passes a long
 * count and a rank string.
 */
package game.callback;

import com.syteza.legion.bean.PCDataResult;
import com.syteza.legion.bean.PCGameListItemBean;
import com.syteza.legion.bean.PCGameListResult;

import java.util.List;

public abstract class PcGameCallback {
    public void dismissLoadDialog(){}
    public void onTotalAndRank(PCDataResult result){}
    public void onGameList(PCGameListResult result){}
    public void onError(){}
    public void notifyTotalRank(long times,String rank, List<PCGameListItemBean> gameList){}
    public void notifyGameList(List<PCGameListItemBean> gameList){}
}
