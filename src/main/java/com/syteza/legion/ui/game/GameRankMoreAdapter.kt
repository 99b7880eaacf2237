/*
 * Binds PhoneGameBean rows of the ranking list: app name, icon loaded by Glide with a center crop,
 * a duration split into a number and a unit, and a stroke colour chosen by position.
 * LeBaseRecyclerAdapter supplies the bean for each position. This class inflates
 * item_all_rank_adapter and fills the GameItemHolder views.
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
import app.hardware.UiUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import com.lenovo.legionzone.R
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter

class GameRankMoreAdapter(val mContext: Context): LeBaseRecyclerAdapter<PhoneGameBean>() {
    override fun onCreate(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_all_rank_adapter, parent, false)
        return GameItemHolder(itemView)
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder?, position: Int, bean: PhoneGameBean?) {
        // The cast holds because onCreate returns a GameItemHolder for every row.
        val holder = viewHolder as GameItemHolder
        holder.gameRankName?.text = bean?.appName
        Glide.with(mContext).load(bean?.iconUrl).apply(RequestOptions.bitmapTransform(CenterCrop())).into(holder.gameRankBg!!)
        // totalTime is multiplied by 1000 before both formatting calls, e.g. 90 becomes 90000. The
        // number goes to one view and the unit to the next; the trailing space separates them.
        holder.gameRankTime?.text = SystemUtils.formatHoursPlain(bean!!.totalTime * 1000) + " "
        holder.gameRrankCompany?.text = SystemUtils.formatTimeUnit(bean!!.totalTime * 1000)
        // Only positions 0–2 get a stroke colour; a recycled row further down loses its stroke.
        when (position) {
            // The three top ranks get their own colours, in order.
            0 -> UiUtils.setStrokeColor(holder.gameRankBg, R.color.color_3D99DD, R.drawable.item_game_rank_bg)
            1 -> UiUtils.setStrokeColor(holder.gameRankBg, R.color.color_4CBBDA, R.drawable.item_game_rank_bg)
            2 -> UiUtils.setStrokeColor(holder.gameRankBg, R.color.color_3BD78E, R.drawable.item_game_rank_bg)
            else -> holder.gameRankBg?.background = null
        }
    }

    override fun getItemType(position: Int): Int {
       // All rows share view type 0.
       return 0
    }

    /**
     * Looks up the row's views once per inflated item, so rebinding does not search the layout
     * again.
     */
    inner class GameItemHolder (var mItemView: View) : RecyclerView.ViewHolder(mItemView!!) {
        var gameRankBg: ImageView? = mItemView.findViewById(R.id.game_rank_bg)
        var gameRankName: TextView? = mItemView.findViewById(R.id.game_rank_name)
        var gameRankTime: TextView? = mItemView.findViewById(R.id.game_rank_time)
        var gameRrankCompany: TextView? = mItemView.findViewById(R.id.game_rank_time_company)
    }
}
