/*
 * Runs a one-shot scrolling intro on a ViewPager2. It fills the adapter with placeholder games,
 * scrolls the pager's inner RecyclerView, and reports through ScrollEndCallback once scrolling has
 * settled twice. The scroll listener is attached before the delayed scroll is posted, so the
 * listener sees the scroll from its start.
 */
package app.hardware

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.main.adapter.LocalGamesAdapter

object GameCarousel {

    /**
     * 占位数据使用的包名前缀
     */
    @JvmStatic
    val placeholderPackageName = "empty-package"

    interface ScrollEndCallback {
        fun onEnd()
    }

    @JvmStatic
    fun startCarousel(
        viewPager: ViewPager2,
        viewPagerAdapter: LocalGamesAdapter,
        callback: ScrollEndCallback
    ) {
        /**
         * 给VPAdapter设置新数据
         */
        viewPagerAdapter.data = createPlaceholderGames()
        viewPagerAdapter.notifyDataSetChanged()

        val view = viewPager.getChildAt(0) as RecyclerView
        // Keeps no spare holders of view type 0 in the pool, so views of that type are created
        // fresh instead of reused.
        view.recycledViewPool.setMaxRecycledViews(0, 0)
        
        // 滚动停止两次后移除第一条占位数据，300ms后回调onEnd
        var mScrolledCount = 0
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
            
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrolledCount += 1
                }
                // Reached on the second idle state. The listener removes itself first, so later
                // state changes cannot run this block again.
                if (mScrolledCount == 2) {
                    recyclerView.removeOnScrollListener(this)
                    viewPagerAdapter.data.removeAt(0)
                    recyclerView.adapter?.notifyItemRemoved(0)
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback.onEnd()
                    }, 300L)
                }
            }
        })

        /**
         * 300ms后，数据多于3条时开始滚动
         */
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 300 ms after setup. Scrolling starts only when the adapter reports more than
            // three items, and then moves 4000 px along x.
            if (viewPagerAdapter.itemCount > 3) {
                view.smoothScrollBy(4000, 0)
            }
        }, 300L)
    }

    fun createPlaceholderGames(): ArrayList<PhoneGameBean> {
        val data = ArrayList<PhoneGameBean>()
        // The range 0..3 is inclusive, so four placeholders are built, with suffixes -0 to -3.
        for (i in 0..3) {
            PhoneGameBean().apply {
                packageName = placeholderPackageName + "-${i}"
                data.add(this)
            }
        }
        return data
    }

}
