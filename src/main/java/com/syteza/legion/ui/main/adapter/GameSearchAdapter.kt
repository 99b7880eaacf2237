/*
 * Binds a list of PhoneGameBean search results into rows of the game_search_item layout, showing
 * the icon, name, download count, size and description. For each row it checks whether the game's
 * package is installed and turns the single button into a download or a launch action. An
 * analytics event is logged before either action. onCreate builds the holder whose cached views
 * onBind fills, and every row shares one view type.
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

import app.data.DownloadLauncher
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.hardware.SystemUtils
import app.hardware.UiUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.syteza.legion.R
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter

class GameSearchAdapter(val mContext: Context) : LeBaseRecyclerAdapter<PhoneGameBean>() {

    override fun onCreate(p: ViewGroup?, itemType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.game_search_item, p, false);
        return GameSearchItemHolder(v)
    }

    override fun onBind(h: RecyclerView.ViewHolder?, position: Int, data: PhoneGameBean?) {
        // The cast assumes the holder was created by onCreate.
        val holder = h as GameSearchItemHolder

        // Rounds the icon's corners with a 15-pixel radius; the non-null assertion throws if the
        // layout has no game_image view.
        Glide.with(mContext).load(data?.iconUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(15))).into(holder.gameImg!!)
        holder.gameName?.setText(data?.appName)


        holder.gameInstallTimes?.setText(data?.downloadCount)
        // The size is formatted only when a bean is present; otherwise null is passed to setText.
        holder.gameSize?.setText(data?.let { SystemUtils.formatFileSize(it.size) })
        holder.gameDesc?.setText(data?.desc)

        // true when the game is not installed on the device
        val uninstall = !SystemUtils.isPackageInstalled(mContext, data?.packageName)
        // The label is chosen once per bind: download when the package is missing, start up
        // otherwise.
        holder.gameInstall?.text = if (uninstall) mContext.resources.getString(R.string.download) else mContext.resources.getString(R.string.start_up)

        // The listener captures the bind-time uninstall value, so installing or removing the game
        // changes the button's action only after the row is bound again.
        holder.gameInstall?.setOnClickListener {
            if (uninstall) {
                // 跟踪游戏点击事件
                AnalyticsHelper.trackEventWithParams(
                    "game_center",
                    "game_install",
                    "interact",
                    EventParamBuilder.buildGameParams(data?.appName, data?.packageName)
                )
                
                DownloadLauncher.INIT.launchDownload(mContext, data?.packageName, data?.versionCode,
                    data?.appName, data?.iconUrl)
            } else {
                // 跟踪游戏启动事件
                AnalyticsHelper.trackEventWithParams(
                    "game_center",
                    "game_startup",
                    "log",
                    EventParamBuilder.buildGameParams(data?.appName, data?.packageName)
                )
                
                UiUtils.launchApp(mContext, data?.packageName);
            }

        }

    }

    /**
     * Every row reports view type 0, so one holder class serves the whole list.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * Each child view is looked up once when the holder is built, so onBind does no per-row
     * findViewById; the assertion throws if the holder is given a null view.
     */
    inner class GameSearchItemHolder(var mItemView: View?) :
        RecyclerView.ViewHolder(mItemView!!) {
        var gameImg = mItemView?.findViewById<ImageView>(R.id.game_image);
        var gameName = mItemView?.findViewById<TextView>(R.id.game_name);
        var gameInstallTimes=mItemView?.findViewById<TextView>(R.id.install_times);
        var gameSize=mItemView?.findViewById<TextView>(R.id.game_size);
        var gameDesc=mItemView?.findViewById<TextView>(R.id.game_des);
        var gameInstall=mItemView?.findViewById<Button>(R.id.game_down);

    }
}
