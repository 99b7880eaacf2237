/*
 * Binds PCGameListItemBean items into RecyclerView rows through the onCreate and onBind hooks of
 * LeBaseRecyclerAdapter, using a single view type. Each row shows a flag text looked up by string
 * resource id, a game name and an image. When the bean has a time string, the name is replaced by
 * a sized span that combines the time and the name in set fonts. Otherwise the holder's original
 * typeface is restored.
 */
package com.syteza.legion.ui.game

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.hardware.UiUtils

import com.syteza.game.service.console.R
import com.syteza.legion.bean.PCGameListItemBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter

class GamePcHeaderAdapter(val mContext: Context) : LeBaseRecyclerAdapter<PCGameListItemBean>() {


    /**
     * Every position reports type 0, so one holder class serves the whole list.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun onCreate(parent: ViewGroup?, itemType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(mContext).inflate(2131558589, parent, false)
        return GameItemHolder(rootView)
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder?, position: Int, bean: PCGameListItemBean?) {
        val holder = viewHolder as GameItemHolder
        holder.gameRankTime?.text = mContext.getString(bean!!.flagTextId)
        holder.gameRankName?.text = bean?.gameName
        holder.gameRankNum?.setImageResource(bean?.imageResId!!)

        // TextUtils.isEmpty treats both null and "" as empty, so either one keeps the plain name.
        if (!TextUtils.isEmpty(bean!!.timeStr)) {
            UiUtils.setFont(holder.gameRankName, R.font.hyqihei_55s)
            // This replaces the plain name set above with a span built from timeStr and gameName.
            holder.gameRankName?.text =
                UiUtils.buildSizeSpan(14, bean.timeStr, bean.gameName, R.font.roboto_black_italic)
        } else {
            // Holders are reused, so a row that once got the span font is reset to the typeface
            // captured at construction.
            holder.gameRankName?.typeface = holder.defaultTypeface
        }
    }

    inner class GameItemHolder(var mItemView: View?) : RecyclerView.ViewHolder(mItemView!!) {
        var gameRankNum = mItemView!!.findViewById<ImageView>(R.id.game_rank_num)
        var gameRankName = mItemView!!.findViewById<TextView>(R.id.game_rank_name)
        var gameRankTime = mItemView!!.findViewById<TextView>(R.id.game_rank_time)
        /**
         * Read before any bind changes the font, so it keeps the layout's own typeface for later
         * resets.
         */
        val defaultTypeface = gameRankName?.typeface

    }

}
