/*
 * Shows a two-column grid of recommended games that are not yet installed on the device, and loads
 * more as the user scrolls to the end. onCreate sets context and then calls initView, which wires
 * the back buttons, the search entry and the grid before requesting the first 30 games. Each
 * response is filtered by installed package and appended to the shared games list, and the adapter
 * is handed that whole list again. The bottom-scroll listener drives further requests through
 * page, and onInstallReceive drops a game from the same list once its package gets installed.
 */
package com.syteza.legion.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.RecommendManager
import app.hardware.SystemUtils
import app.hardware.UiUtils

import com.lenovo.legionzone.R
import com.syteza.legion.StyleActivity
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.bean.RecommendGameResult
import com.syteza.legion.ui.main.adapter.GameRecommendAdapter

import kotlinx.android.synthetic.main.activity_recommend_game.*

class GameRecommendActivity : StyleActivity() {

    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context, GameRecommendActivity::class.java))
        }
    }

    // Set in onCreate before initView runs, because the recommendation callback uses it for the
    // installed-package check.
    lateinit var context: Context
    var recommendAdapter: GameRecommendAdapter? = null
    var games = ArrayList<PhoneGameBean>()
    // Counts the extra pages requested so far; it starts at 0 because initView makes the first
    // request directly, without this counter.
    var page:Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContentView(R.layout.activity_recommend_game)
        initView()
    }

    /**
     * 获取推荐列表
     */
    private fun getRecommedGames(number: Int, page: Int) {
        RecommendManager.INIT.requestRecommendGames(number.toString(), page.toString(), object : RecommendManager.RecommendCallback, RecommendManager.RecommendListener {
            override fun onError() {
            }

            override fun onSuccess(result: RecommendGameResult?) {
            }

            // Only packages not already installed are appended, and the whole accumulated list
            // goes to the adapter each time; a null list leaves the grid unchanged.
            override fun notifyRecommendGames(apps: MutableList<PhoneGameBean>?) {
                apps?.let {
                    for (bean in it){
                        if (!SystemUtils.isPackageInstalled(context, bean.packageName)) {
                            games.add(bean)
                        }
                    }
                    recommendAdapter?.notifyDatas(games)
                }
            }
        })
    }

    private fun initRecycleView(){
        recommendAdapter = GameRecommendAdapter(this)

        game_recommend_list.layoutManager = GridLayoutManager(this, 2)
        game_recommend_list.adapter = recommendAdapter
        game_recommend_list.addItemDecoration(GameItemDecoration(this))
        recommendAdapter?.notifyDatas(games)

        var scrollListener = BottomRecyclerViewOnScrollerListener()
        game_recommend_list.addOnScrollListener(scrollListener)
        // Load the next page of 30 games once the list is scrolled to the bottom
        scrollListener.setOnLoadMoreListener {
            page?.let {
                page = it.plus(1)
                // Each load-more raises page and sends page * 30 + 1, so the first scroll to the
                // end sends 31 and the second sends 61.
                var offset = (page?:0) * 30 + 1
                getRecommedGames(30, offset)
            }
        }
    }

    private fun initSearchView(){
        search_view_bg.setOnClickListener{
            GameSearchActivity.startActivity(this)
        }
    }

    // Fires onLoadMore only when scrolling has stopped, the last item is fully visible and the
    // latest scroll step moved down the list, so stopping at the bottom without a downward drag
    // does not load. The cast works for the GridLayoutManager used here because it extends
    // LinearLayoutManager.
    class BottomRecyclerViewOnScrollerListener : RecyclerView.OnScrollListener() {
        var isSlidingUp:  Boolean = false
        var onLoadMore: (() -> Unit)? =null

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            var layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && isSlidingUp){
                onLoadMore?.invoke()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Keeps only the direction of the latest scroll step; a positive dy means the content
            // moved toward its end.
            isSlidingUp = dy > 0
        }

        fun setOnLoadMoreListener(onLoadMore: ()->Unit) {
            this.onLoadMore = onLoadMore
        }
    }

    // In the two-column grid, even positions form the left column and get no left inset, while odd
    // positions get 6.6dp, which leaves a gap between the columns; every item gets 13.3dp below
    // it.
    class GameItemDecoration(var context: Context):RecyclerView.ItemDecoration(){
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = UiUtils.dipToPx(context, 13.3f)
            if (parent.getChildLayoutPosition(view) % 2 == 0){
                outRect.left = 0
            }else{
                outRect.left = UiUtils.dipToPx(context, 6.6f)
            }
        }
    }

    private fun initView(){
        game_back.setOnClickListener {
            finish()
        }
        game_recommend_title_text.setOnClickListener {
            finish()
        }

        initSearchView()
        initRecycleView()
        getRecommedGames(30,1)
    }

    override fun onInstallReceive(packageName: String, isInstall: Boolean) {
        // Uninstall events leave the list as it is.
        if (isInstall){
            // Removes only the first game with that package; the break also ends the loop right
            // after the removal, since continuing would make the ArrayList iterator throw
            // ConcurrentModificationException.
            for (game in games){
                if (packageName == game.packageName){
                    games.remove(game)
                    break
                }
            }
            recommendAdapter?.notifyDatas(games)
        }
    }

}
