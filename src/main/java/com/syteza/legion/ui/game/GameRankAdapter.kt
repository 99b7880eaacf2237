/*
 * Binds PhoneGameBean items into ranked RecyclerView rows, using one view type for every position.
 * onBind fills in the app name, an icon loaded with Glide and center-cropped, a last-start label
 * and the total play time. The first three positions also get their own stroke colour and rank
 * image.
 */
package com.syteza.legion.ui.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import app.hardware.SystemUtils
import app.hardware.UiUtils

import com.syteza.game.service.console.R
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter

class GameRankAdapter(val mContext: Context) : LeBaseRecyclerAdapter<PhoneGameBean>() {


    /**
     * Every position reports type 0, so one layout serves all rows.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun onCreate(parent: ViewGroup?, itemType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_game_rank, parent, false)
        return GameItemHolder(rootView)
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder?, position: Int, bean: PhoneGameBean?) {

        val holder = viewHolder as GameItemHolder
        holder.gameRankName?.text = bean?.appName
        // CenterCrop is applied as a bitmap transform, so the icon is scaled to fill the
        // background view and cropped to its bounds.
        Glide.with(mContext).load(bean?.iconUrl).apply(RequestOptions.bitmapTransform(CenterCrop())).into(holder.gameRankBg!!)
        // A lastStartTime of zero or less shows the never-used string instead of a relative time;
        // positive values go to formatTimeAgo with the argument 12.
        if (bean?.lastStartTime!! > 0) {
            holder.gameRankLastStart?.text = SystemUtils.formatTimeAgo(bean?.lastStartTime!!, 12)
        } else {
            holder.gameRankLastStart?.text = mContext.getString(R.string.game_never_used)
        }

        // The number and its unit go to separate views, and both formatters get the same scaled
        // value: totalTime 3600 becomes 3600000 for each. The trailing space separates the number
        // from the unit text.
        holder.gameRankTime?.text = SystemUtils.formatHoursPlain(bean?.totalTime!! * 1000) + " "
        holder.gameTimeCompany?.text = SystemUtils.formatTimeUnit(bean?.totalTime!! * 1000)
        // Only positions 0, 1 and 2 get a stroke colour on the background and a rank image; any
        // other position skips this block.
        if (position == 0) {
            UiUtils.setStrokeColor(holder.gameRankBg, R.color.color_rank_num_one, R.drawable.everyone_btn)
            holder.gameRankNum?.setImageResource(R.drawable.one)
        } else if (position == 1) {
            UiUtils.setStrokeColor(holder.gameRankBg, R.color.color_rank_num_second, R.drawable.everyone_btn)
            holder.gameRankNum?.setImageResource(R.drawable.second)
        } else if (position == 2) {
            UiUtils.setStrokeColor(holder.gameRankBg, R.color.color_rank_num_third, R.drawable.everyone_btn)
            holder.gameRankNum?.setImageResource(R.drawable.three)
        }

    }

    /**
     * Finds each row view once, when the holder is created, so every later bind reuses the same
     * references.
     */
    inner class GameItemHolder(var mItemView: View?) : RecyclerView.ViewHolder(mItemView!!) {
        var gameRankNum = mItemView!!.findViewById<ImageView>(R.id.game_rank_num)
        var gameRankBg = mItemView!!.findViewById<ImageView>(R.id.game_rank_bg)
        var gameRankName = mItemView!!.findViewById<TextView>(R.id.game_rank_name)
        var gameRankLastStart = mItemView!!.findViewById<TextView>(R.id.game_rank_last_start)
        var gameRankTime = mItemView!!.findViewById<TextView>(R.id.game_rank_time)
        var gameTimeCompany = mItemView!!.findViewById<TextView>(R.id.game_rank_time_company)

    }

}
