/*
 * Binds PCGameListItemBean rows into item_game_rank_adapter: the game name, a picture loaded by
 * Glide with a center crop, and a play time built from gameMinute. Every row uses one view type,
 * and GameItemHolder caches the three recent_item_* views.
 */
package com.syteza.legion.ui.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.hardware.SystemUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import com.lenovo.legionzone.R
import com.syteza.legion.bean.PCGameListItemBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter

class PcFrgAdapter(val mContext: Context): LeBaseRecyclerAdapter<PCGameListItemBean>() {
    override fun onCreate(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_game_rank_adapter, parent, false)
        return GameItemHolder(itemView)
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder?, position: Int, bean: PCGameListItemBean?) {
        val holder = viewHolder as GameItemHolder
        holder.gameItemName?.text = bean?.gameName
        Glide.with(mContext).load(bean?.pictureUrl).apply(RequestOptions.bitmapTransform(CenterCrop())).into(holder.gameItemBg!!)
        // gameMinute goes to formatMinuteSpan unscaled, together with 12; bean must be non-null
        // here.
        holder.gameItemTime?.text = SystemUtils.formatMinuteSpan(bean!!.gameMinute, 12)
    }

    override fun getItemType(position: Int): Int {
       return 0
    }

    /**
     * Holds the looked-up views so that each bind reuses them.
     */
    inner class GameItemHolder (var mItemView: View) : RecyclerView.ViewHolder(mItemView!!) {
        var gameItemBg: ImageView? = mItemView.findViewById(R.id.recent_item_game_bg)
        var gameItemName: TextView? = mItemView.findViewById(R.id.recent_item_game_name)
        var gameItemTime: TextView? = mItemView.findViewById(R.id.recent_item_game_time)
    }
}
