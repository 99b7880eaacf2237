/*
 * Binds PhoneGameBean rows in a RecyclerView of a single view type. Each row shows the icon with
 * 15-radius rounded corners, the name, the download count, the tab and the size formatted by
 * SystemUtils.formatFileSize. Tapping the row logs a game_center event and opens
 * GameDetailActivity for the bean's package. The install button logs another event and hands the
 * package, version, name and icon to DownloadLauncher. The listeners capture the bean of the
 * current bind and are replaced on every rebind, so a recycled row always acts on the game it is
 * showing.
 */
package com.syteza.legion.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.data.DownloadLauncher
import app.hardware.SystemUtils

import com.lenovo.legionzone.R
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter
import com.syteza.legion.ui.main.GameDetailActivity

class GameRecommendAdapter(private val mContext: Context) : LeBaseRecyclerAdapter<PhoneGameBean>() {

    override fun onCreate(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_game_recommend_layout, viewGroup, false)
        return GameRecommendItemHolder(view)
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder?, position: Int, bean: PhoneGameBean?) {
        val item = viewHolder as GameRecommendItemHolder
        // 使用glide的圆角图片
        Glide.with(mContext)
            .load(bean?.iconUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
            .into(item.gameImg!!)

        // A null bean sets every text to null, which clears the values left over from a recycled
        // row.
        item.gameName?.text = bean?.appName
        item.gameInstallTimes?.text = bean?.downloadCount
        // The size is formatted only for a non-null bean; otherwise the text is cleared like the
        // others.
        item.gameSize?.text = bean?.let { SystemUtils.formatFileSize(it.size) }
        item.gameTabs?.text = bean?.gameTab


        item.mItemView?.setOnClickListener {
            val packageName = bean?.packageName
            // This click is logged as "log", while the install click below is logged as
            // "interact".
            AnalyticsHelper.trackEventWithParams("game_center",
                "checkgm_info",
                "log",
                EventParamBuilder.buildGameParams( bean?.appName,packageName))
            GameDetailActivity.Companion.startActivity(packageName!!,mContext)
        }

        item.gameInstall?.setOnClickListener {
            // install入口打点
            AnalyticsHelper.trackEventWithParams(
                "game_center",
                "game_install",
                "interact",
                EventParamBuilder.buildGameParams(
                    bean?.appName,
                    bean?.packageName
                )
            )
            // Everything DownloadLauncher needs comes straight from the bean of this bind, and a
            // null bean passes nulls through.
            DownloadLauncher.INIT.launchDownload(mContext,bean?.packageName,bean?.versionCode,bean?.appName,bean?.iconUrl)
        }
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * All six views are found once when the holder is created and reused across binds.
     */
    internal inner class GameRecommendItemHolder(var mItemView: View?) : RecyclerView.ViewHolder(mItemView!!) {
        // icon
        var gameImg: ImageView? = itemView.findViewById(R.id.iv_game)

        // game name
        var gameName: TextView? = itemView.findViewById(R.id.tv_game_name)

        // game install times
        var gameInstallTimes: TextView? = itemView.findViewById(R.id.tv_game_install_times)

        // game size
        var gameSize: TextView? = itemView.findViewById(R.id.tv_game_size)

        // game tabs
        var gameTabs: TextView? = itemView.findViewById(R.id.tv_game_tabs)

        // game install
        var gameInstall: Button? = itemView.findViewById(R.id.bt_not_install)
    }
}
