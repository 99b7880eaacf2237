/*
 * Builds the game-center screen: a data-bound layout tied to GameCenterViewModel, a ViewPager2
 * carousel of local games and a horizontal list of recommended games. Local-game lists from the
 * view model are applied through updateLocalGames, but while the launch carousel animation runs
 * they are parked in tempData and applied when GameCarousel reports its end. Both adapters share
 * one ClickProxy, which tracks clicks and sends game-detail requests through login and permission
 * checks first. vm exists only after onViewCreated, so initData and updateLocalGames depend on
 * that order.
 */
package com.syteza.legion.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.GamePagerBinding
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.data.GameCenterBiz
import app.hardware.GameCarousel
import app.hardware.PermissionDialogHelper
import app.hardware.UiUtils
import com.lenovo.legionzone.R
import com.syteza.legion.base.ui.base.LeBaseFragment
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.main.adapter.LocalGamesAdapter
import com.syteza.legion.ui.main.adapter.RecommendGamesAdapter
import com.syteza.legion.ui.view.OverlapScaleInTransformer
import com.syteza.legion.ui.vip.LoginHelper
import com.syteza.legion.viewmodel.GameCenterViewModel

class GameCenterFrag : LeBaseFragment() {

    /**
     * Assigned in onCreateView and read throughout onViewCreated, so no view lookup here may run
     * before the view exists.
     */
    lateinit var dataBinding: ViewDataBinding
    lateinit var clickProxy: ClickProxy
    /**
     * Null until onViewCreated, so an earlier initData does nothing and the vm!! in
     * updateLocalGames would throw.
     */
    var vm: GameCenterViewModel? = null
    lateinit var viewPagerAdapter: LocalGamesAdapter
    /**
     * Holds only the latest list received during the launch animation; a newer emission overwrites
     * it, and onEnd applies and clears it.
     */
    var tempData: List<PhoneGameBean>? = null

    override fun initView() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_center, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm by viewModels<GameCenterViewModel>()
        this.vm = vm
        clickProxy = ClickProxy()
        dataBinding.lifecycleOwner = this
        (dataBinding as GamePagerBinding).viewModel = vm

        viewPagerAdapter = LocalGamesAdapter()
        viewPagerAdapter.setGamesVM(vm)
        // The !! calls require isLogin and isPermissionDefined to hold values already when the
        // view is created; a null value throws here.
        viewPagerAdapter.setData(null, vm.isLogin.value!!, vm.isPermissionDefined.value!!)
        viewPagerAdapter.setClickProxy(clickProxy)

        val recommendAdapter = RecommendGamesAdapter()
        recommendAdapter.setGamesVM(vm)
        recommendAdapter.setClickProxy(clickProxy)

        vm.mLocalGame.observe(viewLifecycleOwner) { data ->

            if (data.isEmpty()) {
                if (viewPagerAdapter.itemCount == 0 || !vm.isDataInited.value!!) {
                    return@observe
                }
            }

            // While the animation runs, isShowPageNum is left unchanged until onEnd applies the
            // parked list.
            if (vm.isLaunchAnimationRunning.value!!) {
                tempData = data
                return@observe
            }
            updateLocalGames(data)
            vm.isShowPageNum.value = true
        }

        val viewPager = dataBinding.root.findViewById<ViewPager2>(R.id.games_view_pager)
        viewPager.let {
            it.offscreenPageLimit = 1
            // ViewPager2's first child is its internal RecyclerView; 100dp padding on both sides
            // with clipToPadding off lets neighbouring pages show beside the current one, and
            // offscreenPageLimit 1 keeps one page on each side laid out.
            val recyclerView = it.getChildAt(0) as RecyclerView
            val padding = UiUtils.dpToPx(recyclerView.context, 100f)
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
        }

        dataBinding.root.findViewById<ViewPager2>(R.id.games_view_pager)
            .setPageTransformer(OverlapScaleInTransformer(0.75f))


        dataBinding.root.findViewById<ViewPager2>(R.id.games_view_pager)
            .setAdapter(viewPagerAdapter)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        dataBinding.root.findViewById<RecyclerView>(R.id.recommend_games_list)
            .setLayoutManager(layoutManager)

        dataBinding.root.findViewById<RecyclerView>(R.id.recommend_games_list).setAdapter(
            recommendAdapter
        )
        // The emitted list is ignored; the adapter was given the view model through setGamesVM and
        // is only told to rebind.
        vm.mRecommendGames.observe(viewLifecycleOwner) {
            recommendAdapter.notifyDataSetChanged()
        }

        // 开始轮播
        GameCarousel.startCarousel(dataBinding.root.findViewById<ViewPager2>(R.id.games_view_pager),
            viewPagerAdapter, object : GameCarousel.ScrollEndCallback {
                override fun onEnd() {
                    // The flag is cleared before the parked list is applied, so later emissions go
                    // straight to updateLocalGames instead of into tempData.
                    vm.isLaunchAnimationRunning.value = false
                    tempData?.let {
                        updateLocalGames(it)
                        vm.isShowPageNum.value = true
                        tempData = null
                    }
                }
            })

        // Both title views send the same event and open the recommendation list.
        dataBinding.root.findViewById<AppCompatTextView>(R.id.recommend_title_cn)
            .setOnClickListener {
                AnalyticsHelper.trackEvent2(
                    "game_center",
                    "gm_list_click",
                    "log"
                )
                clickProxy.clickMoreRecommend(it)
             }
        dataBinding.root.findViewById<AppCompatTextView>(R.id.recommend_title_list)
            .setOnClickListener {
                AnalyticsHelper.trackEvent2(
                    "game_center",
                    "gm_list_click",
                    "log"
                )
                clickProxy.clickMoreRecommend(it)
            }
    }

    fun initData(isLogin: Boolean, isPermissionDefined: Boolean) {
        // A call before onViewCreated is dropped because vm is still null.
        vm?.initData(isLogin, isPermissionDefined)
    }

    private fun updateLocalGames(data: List<PhoneGameBean>) {
        // Each flag is read again for every setter, and any null value throws through !!.
        viewPagerAdapter.setLogin(vm?.isLogin?.value!!)
        viewPagerAdapter.setPermissionDefined(vm?.isPermissionDefined?.value!!)
        viewPagerAdapter.setData(data, vm?.isLogin?.value!!, vm?.isPermissionDefined?.value!!)

        // With three items or fewer the pager rewinds to 0, so 3 items open on the first page;
        // with four or more it jumps, without animation, to the view model's middleFirstPos.
        if (viewPagerAdapter.itemCount <= 3) {
            viewPagerAdapter.notifyDataSetChanged()
            dataBinding.root.findViewById<ViewPager2>(R.id.games_view_pager).apply {
                setCurrentItem(0, false)
                // 0 is often current already, so no scroll transforms the rebound pages: once
                // they are laid out, the pager runs its transformer on them.
                post { requestTransform() }
            }
        } else {
            viewPagerAdapter.notifyDataSetChanged()
            dataBinding.root.findViewById<ViewPager2>(R.id.games_view_pager)
                .setCurrentItem(vm!!.middleFirstPos, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onRemove() {
    }

    inner class ClickProxy {
        fun clickGameInfo(v: View, packageName: String) {
            // The event is sent before any check, even when the fragment is detached. The checks
            // compare with == false, so a null isLogin or isPermissionDefined does not block;
            // login is checked before permission, and only when both pass does the detail screen
            // open.
            AnalyticsHelper.trackEvent2(
                "game_center",
                "gm_rencent_click",
                "log"
            )
            activity?.also {
                if (vm?.isLogin?.value == false) {
                    clickLogin(v)
                    return
                }
                if (vm?.isPermissionDefined?.value == false) {
                    clickPermission(v)
                    return
                }
                GameTimeDetailActivity.startActivity(packageName, it)
            }
        }

        fun clickLogin(v: View) {
            // The host activity must be MainActivity or the cast throws; the login result is
            // handed to GameCenterBiz so shared state follows it.
            LoginHelper(
                activity as MainActivity,
                "center",
            )
                .onlyLogin { isLogin ->
                    GameCenterBiz.getInstance().onLoginStateChanged(isLogin)
                }
        }

        fun clickLaunchApp(v: View, packageName: String) {
            UiUtils.launchApp(activity, packageName)
        }

        fun clickRecommendApp(v: View, packageName: String, gameName: String) {
            // Tracks the game name and package before opening the detail screen, which happens
            // only while the fragment has an activity.
            val sourceId =
                EventParamBuilder.buildGameParams(
                    gameName,
                    packageName
                )
            AnalyticsHelper.trackEventWithParams(
                "game_center",
                "checkgm_info",
                "log",
                sourceId
            )
            activity?.let { GameDetailActivity.Companion.startActivity(packageName, it) }
        }

        fun clickMoreRecommend(v: View) {
            activity?.also {
                GameRecommendActivity.startActivity(it)
            }
        }

        fun clickPermission(v: View) {
            activity?.also {
                // Only a successful dialog notifies GameCenterBiz; cancelling changes nothing.
                PermissionDialogHelper().showDialog(it, object : PermissionDialogHelper.DialogCallback{
                    override fun onSuccess() {
                        GameCenterBiz.getInstance().onPermissionChanged()
                    }

                    override fun onCancel() {

                    }
                })
            }
        }
    }

    companion object {
        const val FRG_TAG = "GameCenterFrag"
    }

}
