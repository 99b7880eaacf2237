/*
 * Shows a list of phone games as items with a cover image, name, last-play time and total play
 * time, and switches them between a normal mode and a delete mode. The shared flag isDeleteState
 * drives every row's look. Long-pressing an uninstalled row turns delete mode on and refreshes all
 * rows, and tapping any row turns it off. In delete mode, uninstalled rows shrink, fade and show a
 * delete button that passes the row to GamePhoneAction. Tapping an uninstalled row starts its
 * download through DownloadLauncher and logs an analytics event. Tapping an installed row outside
 * delete mode asks GamePhoneAction to launch the game.
 */
package com.syteza.legion.ui.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import app.core.AccountIdHelper
import app.core.PrefStore
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.data.DownloadLauncher
import app.hardware.SystemUtils
import app.legion.action.GamePhoneAction

import com.bumptech.glide.Glide
import com.syteza.legion.R
import com.syteza.legion.bean.PhoneGameBean
import com.syteza.legion.ui.LeBaseRecyclerAdapter

class PhoneFrgAdapter(
    private val mContext: Context,
    private val gamePhoneAction: GamePhoneAction
) :
    LeBaseRecyclerAdapter<PhoneGameBean>() {

    /**
     * The setter only rebinds when the value really changes, so setting true while delete mode is
     * already on does nothing. notifyDataSetChanged redraws every row because each row's look
     * depends on this flag.
     */
    var isDeleteState: Boolean = false
        /**左上角“-”是否出现标志“-” */
        set(deleteState) {
            if (field != deleteState) {
                field = deleteState
                this@PhoneFrgAdapter.notifyDataSetChanged()
            }
        }

    /**
     * Every row uses view type 0, so onCreate ignores viewType.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun onCreate(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.frag_game_phone_item, parent, false)
        return GameItemHolder(view)
    }

    override fun onBind(holder: RecyclerView.ViewHolder?, position: Int, bean: PhoneGameBean?) {
        val viewHolder = holder as GameItemHolder
        viewHolder.gameItemName?.text = bean?.appName
        Glide.with(mContext).load(bean?.imageUrl).into(viewHolder.gameItemBg!!)
        val time = bean?.lastStartTime
        // A lastStartTime above zero is shown as relative time ago; zero or below shows the
        // never-played string instead.
        if(time!! > 0){
            viewHolder.gameItemLastStart?.text =
                SystemUtils.formatTimeAgo(time, 12)
        }else{
            viewHolder.gameItemLastStart?.text =
                mContext.getString(R.string.never_play)
        }

        // totalTime is scaled by 1000 before formatting, so a value of 90 is passed as 90000.
        viewHolder.gameItemTime?.text =
            SystemUtils.formatDurationSpan(bean!!.totalTime * 1000, 12)
        // Holders are recycled, so each branch resets every property the other branch sets.
        // Without the resets, a reused holder could keep a shrunken, faded look or an old delete
        // listener.
        if (isDeleteState) {
            if (bean!!.unInstall) {
                viewHolder.gameItemDelete?.visibility = View.VISIBLE
                viewHolder.gameItemDelete?.setOnClickListener {
                    // The position and bean bound at this point are handed to the action that
                    // removes the game.
                    gamePhoneAction.deleteUnInstallGame(position, bean)
                }
                viewHolder.gameItemBg?.scaleX = 0.9f
                viewHolder.gameItemBg?.scaleY = 0.9f
                viewHolder.gameBorder?.scaleX = 0.9f
                viewHolder.gameBorder?.scaleY = 0.9f
                // The bottom background is scaled unevenly (0.89 wide, 0.83 high), unlike the
                // uniform 0.9 used for the other views.
                viewHolder.gameBottomBg?.scaleX = 0.89f
                viewHolder.gameBottomBg?.scaleY = 0.83f
                viewHolder.gameItemName?.scaleX = 0.9f
                viewHolder.gameItemName?.scaleY = 0.9f
                viewHolder.gameBorder?.visibility = View.VISIBLE
                viewHolder.gameItemBg?.alpha = 0.3f
                viewHolder.gameItemName?.alpha = 0.3f
            } else {
                viewHolder.gameItemDelete?.visibility = View.INVISIBLE
                viewHolder.gameBorder?.visibility = View.GONE
                viewHolder.gameItemDelete?.setOnClickListener(null)
                viewHolder.gameItemBg?.scaleX = 1.0f
                viewHolder.gameItemBg?.scaleY = 1.0f
                viewHolder.gameBottomBg?.scaleX = 1.0f
                viewHolder.gameBottomBg?.scaleY = 1.0f
                viewHolder.gameBorder?.scaleX = 1.0f
                viewHolder.gameBorder?.scaleY = 1.0f
                viewHolder.gameItemName?.scaleX = 1.0f
                viewHolder.gameItemName?.scaleY = 1.0f
                viewHolder.gameItemBg?.alpha = 1.0f
                viewHolder.gameItemName?.alpha = 1.0f
            }
        } else {
            viewHolder.gameItemDelete?.visibility = View.INVISIBLE
            viewHolder.gameBorder?.visibility = View.GONE
            viewHolder.gameItemDelete?.setOnClickListener(null)
            viewHolder.gameItemBg?.scaleX = 1.0f
            viewHolder.gameItemBg?.scaleY = 1.0f
            viewHolder.gameBottomBg?.scaleX = 1.0f
            viewHolder.gameBottomBg?.scaleY = 1.0f
            viewHolder.gameBorder?.scaleX = 1.0f
            viewHolder.gameBorder?.scaleY = 1.0f
            viewHolder.gameItemName?.scaleX = 1.0f
            viewHolder.gameItemName?.scaleY = 1.0f
            viewHolder.gameItemBg?.alpha = 1.0f
            viewHolder.gameItemName?.alpha = 1.0f
        }
        // This block runs after the delete-mode block and sets alpha again. Uninstalled rows
        // therefore stay at 0.3 in both modes, and installed rows stay at 1.0.
        if (bean!!.unInstall) {
            // Only uninstalled rows get a long press. The else branch clears it so a recycled
            // holder cannot keep the listener.
            viewHolder.mItemView?.setOnLongClickListener {
                AnalyticsHelper.trackEventWithParams(
                    "my_game", "press_notinstall_gm", "log",
                    EventParamBuilder.buildLidGameParams(AccountIdHelper.getAccountId(), bean?.appName)
                )
                // Going through the setter rebinds every row, so all uninstalled rows enter delete
                // mode together, not just the pressed one.
                isDeleteState = true
                // Consumed, so the release does not also deliver the click below.
                true
            }
            // The install label replaces the views in gamesGroup for games that are not installed.
            viewHolder.gameItemInstall?.visibility = View.VISIBLE
            viewHolder.gamesGroup?.visibility = View.GONE
            viewHolder.gameItemBg?.alpha = 0.3f
            viewHolder.gameItemName?.alpha = 0.3f
        } else {
            viewHolder.mItemView?.setOnLongClickListener(null)
            viewHolder.gameItemInstall?.visibility = View.GONE
            viewHolder.gamesGroup?.visibility = View.VISIBLE
            viewHolder.gameBorder?.visibility = View.GONE
            viewHolder.gameItemBg?.alpha = 1.0f
            viewHolder.gameItemName?.alpha = 1.0f
        }
        // The click listener is replaced on every bind, so it always acts on the bean bound to
        // this position.
        viewHolder.mItemView?.setOnClickListener {
            // A tap while delete mode is on leaves that mode and, for an uninstalled row, starts its download.
            if (isDeleteState) {
                // Clearing the flag first redraws all rows in normal mode before the download
                // starts. Tapping an installed row in delete mode only leaves delete mode.
                isDeleteState = false
                if (bean.unInstall) {
                DownloadLauncher.INIT.launchDownload(
                    mContext,
                    bean?.packageName,
                    bean?.versionCode,
                    bean?.appName,
                    bean?.iconUrl
                )
                // The account id comes from the main preference store, with an empty default. The
                // long-press event uses AccountIdHelper instead.
                AnalyticsHelper.trackEventWithParams(
                    "my_game", "notinstall_gm_download", "log",
                    EventParamBuilder.buildLidGameParams(
                        PrefStore.openMain().getString("lenovo_id", ""),
                        bean?.appName
                    )
                )
                }
            } else {

                if (bean.unInstall) {
                    // The flag is already false in this branch, so the setter returns without
                    // refreshing the list.
                    isDeleteState = false
                    DownloadLauncher.INIT.launchDownload(
                        mContext,
                        bean.packageName,
                        bean.versionCode,
                        bean.appName,
                        bean.iconUrl
                    )
                    AnalyticsHelper.trackEventWithParams(
                        "my_game", "notinstall_gm_download", "log",
                        EventParamBuilder.buildLidGameParams(
                            PrefStore.openMain().getString("lenovo_id", ""),
                            bean.appName
                        )
                    )
                } else {
                    // This is the only path that launches a game: an installed row, tapped outside
                    // delete mode.
                    gamePhoneAction.launchApp(bean)
                }
            }
        }
    }

    /**
     * Each child view is looked up once when the holder is created and reused on every bind. The
     * fields are nullable and onBind mostly uses safe calls, so a missing view is usually skipped.
     */
    inner class GameItemHolder(var mItemView: View) :
        RecyclerView.ViewHolder(mItemView!!) {
        var gamesGroup: Group? = null
        var gameItemBg: ImageView? = null
        var gameBottomBg: View? = null
        var gameBorder: View? = null
        var gameItemName: TextView? = null
        var gameItemTime: TextView? = null
        var gameItemLastStart: TextView? = null
        var gameItemDelete: ImageView? = null
        var gameItemInstall: TextView? = null
        init {
            gamesGroup = mItemView.findViewById(R.id.game_phone_games_item_group)
            gameBottomBg = mItemView.findViewById(R.id.game_bottom_bg)
            gameItemBg = mItemView.findViewById(R.id.game_item_bg)
            gameBorder = mItemView.findViewById(R.id.game_uninstall_border)
            gameItemName = mItemView.findViewById(R.id.game_item_name)
            gameItemTime = mItemView.findViewById(R.id.game_item_time)
            gameItemLastStart = mItemView.findViewById(R.id.game_item_last_start)
            gameItemDelete = mItemView.findViewById(R.id.game_item_delete)
            gameItemInstall = mItemView.findViewById(R.id.game_item_install)
        }
    }

}
