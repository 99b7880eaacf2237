/*
 * Lets the user search games by name and shows either the saved search history as tappable chips
 * or a two-column grid of results. The platform SearchView's inner views are restyled through
 * resource-id lookups. Its submit handler clears the results, saves the query to history and
 * starts an asynchronous search, whose results are kept only if no newer search has started since.
 * History is stored as one comma-joined string in preferences, read and written by the history
 * helpers and drawn into the flow layout by updateHistoryData. Tapping a result opens its detail
 * screen.
 */
package com.syteza.legion.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.PrefStore
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.data.GameSearcher
import app.hardware.UiUtils
import app.game.common.view.RecyclerItemClickCallback
import app.game.common.view.RecyclerItemClickListener

import com.lenovo.legionzone.R
import com.syteza.legion.StyleActivity
import com.syteza.legion.bean.AppSearchResult
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.main.adapter.GameSearchAdapter
import com.syteza.legion.ui.view.FlowLayout

import kotlinx.android.synthetic.main.activity_search_game.*

class GameSearchActivity : StyleActivity() {
    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context, GameSearchActivity::class.java))
        }
    }

    var searchAdapter: GameSearchAdapter? = null
    var games = ArrayList<PhoneGameBean>()
    var mInflater: LayoutInflater? = null
    var mFlowLayout: FlowLayout? = null
    // Raised on every submit. Each search callback keeps the value from its own submit and
    // discards its results once a newer submit has changed it, so results from an earlier query
    // never mix into the current list.
    private var searchGeneration = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_game)
        initView()
    }

    private fun initSearchView(){
        /**
         * 调整系统搜索框内部的输入框、清除按钮和搜索图标样式
         */
        val search_plate = getIdentifier(search_view,"android:id/search_plate")
        val mSearchViewLayout = search_view.findViewById<View>(search_plate)!!
        val searchSrcTextId: Int = mSearchViewLayout.context.resources.getIdentifier("android:id/search_src_text", null, null)
        mSearchViewLayout.setBackgroundColor(Color.TRANSPARENT)
        val mSearchEditText = mSearchViewLayout.findViewById<TextView>(searchSrcTextId)!!
        mSearchEditText.textSize =  14f  //Sp
        UiUtils.setFont(mSearchEditText, com.syteza.game.service.console.R.font.hyqihei_55s)
        mSearchEditText.setTextColor(resources.getColor(R.color.search_hint_color));
        mSearchEditText.setHintTextColor(resources.getColor(R.color.search_hint_color))
        val clearIconId: Int = mSearchViewLayout.getResources().getIdentifier("android:id/search_close_btn", null, null)
        val clearIcon = mSearchViewLayout.findViewById<ImageView>(clearIconId)!!
        clearIcon.visibility = View.VISIBLE
        clearIcon.setImageResource(R.drawable.search_close_selector)
        var padding = UiUtils.dipToPx(this, 11f)
        clearIcon.setPadding(padding, padding, -1, padding)
        // The clear button returns to the history view: it refreshes the chips, hides the result
        // grid, empties the query and drops the old results.
        clearIcon.setOnClickListener {
            updateHistoryData()
            before_search.visibility = View.VISIBLE
            game_search_list.visibility = View.GONE
            search_view.setQuery("", false)
            games.clear()
        }
        var searchMag = search_view.findViewById<ImageView>(getIdentifier(search_view, "android:id/search_mag_icon"))!!
        searchMag.visibility = View.GONE
        searchMag.setImageDrawable(null)
        search_view.isFocusable = true
        search_view.setIconifiedByDefault(false)
        search_view.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        search_view.isFocusableInTouchMode = true
        search_view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(search_view, 0)
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                // Clearing the list and the adapter before the new search makes old results
                // disappear at once, before the switch from history to results.
                games.clear()
                searchAdapter?.notifyDatas(games)
                val generation = ++searchGeneration
                before_search.visibility = View.GONE
                game_search_list.visibility = View.VISIBLE
                // A null query is not saved to history but is still passed to the search.
                newText?.let{
                    saveSearchHistory(newText)
                }
                //隐藏软键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                GameSearcher.INIT.search(newText, "0", object : GameSearcher.SearchCallback{
                    fun onSuccess(result: AppSearchResult?) {
                    }

                    override fun notifySearchGames(apps: MutableList<PhoneGameBean>?) {
                        if (generation != searchGeneration) return
                        apps?.let {
                            // Results are appended, so if one generation's callback delivers more
                            // than once, the batches pile up in order.
                            games.addAll(apps)
                            searchAdapter?.notifyDatas(games)
                        }
                    }

                    override fun onError() {
                    }
                })
                return true
            }

            // An emptied query box brings the history back; returning false for non-empty text
            // leaves the SearchView's default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (TextUtils.isEmpty(newText)) {
                    updateHistoryData()
                    before_search.visibility = View.VISIBLE
                    game_search_list.visibility = View.GONE
                    games.clear()
                    return true
                }
                return false
            }
        })
    }

    // History is stored with a trailing comma, so the split list ends with an empty string; for
    // example, "a,b," becomes [a, b, ""], and updateHistoryData skips such empty entries. Returns
    // null when nothing is stored.
    private fun getSearchHistory():List<String>?{
        var history = PrefStore.openGameSearch().getString("history", "")
        if (!history.isNullOrEmpty()){
            return history.split(",")
        }
        return null
    }

    private fun removeSearchHistory() {
        PrefStore.openGameSearch().remove("history")
    }

    // Appends the query followed by a comma and skips exact duplicates. Because of the trailing
    // comma, n stored entries split into n + 1 pieces, so the size > 10 branch runs once ten
    // entries are stored: it cuts off the text up to the first comma, which is the oldest entry,
    // before appending, and the count stays at ten.
    private fun saveSearchHistory(history: String) {
        var lastHistory = PrefStore.openGameSearch().getString("history", "")
        lastHistory?.let{
            // An empty stored value takes this branch and starts the list with this query; a null
            // stored value skips the whole block and saves nothing.
            if (it.isNullOrEmpty()){
                var newHistory = StringBuilder(it).append(history+",").toString()
                PrefStore.openGameSearch().putString("history", newHistory)
            }else{
                if (it.split(",").contains(history)){
                    return
                }
                if (it.split(",").size > 10){
                    var index = it.indexOf(",")
                    var newhisotory = StringBuilder(it.substring(index + 1))
                    PrefStore.openGameSearch().putString("history", newhisotory.append(history+",").toString())
                    return
                }
                var newHistory = StringBuilder(it).append(history+",").toString()
                PrefStore.openGameSearch().putString("history", newHistory)
            }
        }
    }

    private fun getIdentifier(view: View, name: String): Int {
        return view.resources.getIdentifier(name, null, null)
    }

    private fun initFlowView(){
        before_search.visibility = View.VISIBLE
        game_search_list.visibility = View.GONE
        mInflater = LayoutInflater.from(this)
        mFlowLayout = findViewById<View>(R.id.flow_layout) as FlowLayout
        updateHistoryData()
    }

    // Rebuilds the chips from scratch on every call. It dereferences mInflater and mFlowLayout
    // with !!, so it must not run before initFlowView has set them. Each chip captures its own
    // text and, when tapped, sets it as the query with submit true, which runs onQueryTextSubmit
    // as if the user had searched it.
    private fun updateHistoryData(){
        var datas = getSearchHistory()
        if (datas != null){
            mFlowLayout!!.removeAllViews()
            var size = datas.size
            if (size > 0) {
                for (index in 0 until size) {
                    if (datas[index].isNullOrEmpty()){
                        continue
                    }
                    val mTv =
                        mInflater!!.inflate(R.layout.activity_search_history, mFlowLayout, false) as TextView
                    mTv.text = datas[index]
                    var content = mTv.text.toString()
                    mTv.setOnClickListener {
                        search_view.setQuery(content, true)
                    }
                    mFlowLayout!!.addView(mTv)
                }
            }
        }else{
            mFlowLayout!!.removeAllViews()
        }
    }

    private fun initView(){
        game_back.setOnClickListener {
            finish()
        }
        searchAdapter = GameSearchAdapter(this)
        game_search_list.layoutManager = GridLayoutManager(this, 2)
        game_search_list.adapter = searchAdapter
        game_search_list.addItemDecoration(GameItemDecoration(this))
        game_search_list.addOnItemTouchListener(RecyclerItemClickListener(this, findViewById<RecyclerView>(R.id.game_search_list), object :
            RecyclerItemClickCallback {
            override fun onLongClick(view: View, position: Int) {
            }

            override fun onClick(position: Int, holder: RecyclerView.ViewHolder) {
                // position indexes games directly, which relies on the adapter being fed this same
                // list through notifyDatas.
                var game = games.get(position)
                val packName = game.packageName
                AnalyticsHelper.trackEventWithParams("game_center", "checkgm_info", "log", EventParamBuilder.buildGameParams(game.appName, packName))
                GameDetailActivity.Companion.startActivity(packName, this@GameSearchActivity)
            }
        }))
        initSearchView()
        initFlowView()
        // Deleting the key makes getSearchHistory return null, so updateHistoryData removes every
        // chip.
        clean_history.setOnClickListener {
            removeSearchHistory()
            updateHistoryData()
        }
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    // Uses the same column spacing as the recommendation grid, plus 20dp above positions 0 and 1
    // so that the first row sits clear of the top of the list.
    class GameItemDecoration(var context: Context):RecyclerView.ItemDecoration(){
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = UiUtils.dipToPx(context, 13.3f)
            if (parent.getChildLayoutPosition(view) % 2 == 0){
                outRect.left = 0
            }else{
                outRect.left = UiUtils.dipToPx(context, 6.6f)
            }
            if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1){
                outRect.top = UiUtils.dipToPx(context, 20f)
            }
        }
    }
}
