/*
 * Shows a PC gaming summary: a header with device name, total play time and a ranking list, plus a
 * horizontally scrolling two-row grid of games. onViewCreated reads the arguments and builds both
 * lists and adapters. It then asks GameRankManager.INIT.refresh for data with mSt. The callback
 * fills gameItems and rankItems and redraws the grid and header. A ProgressDialog is shown while
 * the manager has no game list yet, and it is dismissed by the callback or when the view is
 * destroyed.
 */
package com.syteza.legion.ui.game;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import game.callback.PcGameCallback;
import app.data.GameRankManager;
import app.hardware.SystemUtils;
import app.hardware.UiUtils;

import com.lenovo.legionzone.R;
import com.syteza.legion.base.ui.base.LeBaseFragment;
import com.syteza.legion.bean.PCGameListItemBean;
import com.syteza.legion.ui.LeBaseRecyclerAdapter;
import com.syteza.legion.ui.LeGridLayoutManager;
import com.syteza.legion.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public final class GamePcFrg extends LeBaseFragment {

    public static final Companion Companion = new Companion();
    public static final String FLG = "GamePcFrg";
    /**
     * Span count of the grid. The item decoration's first-column check, positions below 2, relies
     * on this value.
     */
    public static final int sapCount = 2;
    /**
     * Backing lists for the game grid and the rank header. The refresh callback replaces their
     * contents in place, so the adapters are always handed the same list objects.
     */
    public final List<PCGameListItemBean> gameItems = new ArrayList();
    public final List<PCGameListItemBean> rankItems = new ArrayList();
    /**
     * Set after initView in onViewCreated and cleared in onDestroyView. The refresh callback
     * checks it for null before dismissing.
     */
    public ProgressDialog progressDialog;
    public String mSt;
    public String mIdStr;
    public GamePcHeaderAdapter rankAdapter;
    public PcFrgAdapter pcGameAdapter;
    /**
     * Count of games from the last non-empty update. An empty update leaves the previous value.
     */
    public int size;

    @Override
    @SuppressLint("WrongConstant")
    public void initView() {
        // The header must be set up before initData starts the refresh, since the rank callback
        // passes its data to rankAdapter.
        initHeaderView();
        Context context = getContext();
        // Null without a context. The list then gets a null adapter, and updateGameList skips
        // notifying it.
        pcGameAdapter = context == null ? null :
                new PcFrgAdapter(context);
        LinearLayoutManager gridLayoutManager =
                new LeGridLayoutManager(getContext(), sapCount);
        // Horizontal, so the two spans become rows and the list scrolls sideways.
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.game_pc_list))).setLayoutManager(gridLayoutManager);
            ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.game_pc_list))).setAdapter(pcGameAdapter);
        if ( getContext() != null) {
            ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.game_pc_list))).addItemDecoration(new GameItemDecoration(getContext()));
        }
        // Starts the data load last, once both adapters and the grid are attached.
        initData();
    }

    private void bundleData(Bundle bundle) {
        mSt = (String) bundle.get("k_st");
        mIdStr = (String) bundle.get("K_id_str");
        // Cleared here so a recreated view starts empty until the refresh callback fills the lists
        // again.
        gameItems.clear();
        rankItems.clear();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void _$_clearFindViewByIdCache() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, 2131558496, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments come first so initData can pass mSt to the refresh, then the
        // views and the load, then the dialog.
        bundleData(getArguments());
        initView();
        progressDialog = new ProgressDialog(getContext(), getString(R.string.loading_text));
        // Show the loading dialog until the game list is available
        if (progressDialog != null && !GameRankManager.INIT.hasGameList()) {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed and nulled so that a later dismissLoadDialog callback finds nothing to dismiss
        // and no dialog outlives the view.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns early when detached from a context. Total time is shown through
     * SystemUtils.formatHours with a trailing space, and the rank adapter is given the refreshed
     * rankItems.
     */
    private void updateHeaderData(long totalTime, String deviceName) {
       if (getContext() == null) {
           return;
       }
        String empty = deviceName;
        // A missing or empty device name hides the label, which keeps its space, and shows the
        // no-game panel.
        if (empty == null || empty.length() == 0) {
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_device))).setVisibility(View.INVISIBLE);
            ((ConstraintLayout) (getView() == null ? null : getView().findViewById(R.id.game_pc_no_game))).setVisibility(View.VISIBLE);
        } else {
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_device))).setVisibility(View.VISIBLE);
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_device))).setText(deviceName);
            ((ConstraintLayout) (getView() == null ? null : getView().findViewById(R.id.game_pc_no_game))).setVisibility(View.GONE);
        }
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_total_time))).setText(
                SystemUtils.formatHours(totalTime) + " ");
        if (rankItems != null) {
            GamePcHeaderAdapter gamePcHeaderAdapter = rankAdapter;
            if (gamePcHeaderAdapter != null) {
                gamePcHeaderAdapter.notifyDatas(rankItems);
            }
        }
    }

    /**
     * Attaches a vertical list for the ranking and feeds it the current rankItems. It also hides
     * the device label until updateHeaderData gets a non-empty name.
     */
    private void initHeaderView() {
        Context context = getContext();
        // Null without a context. In that case the rank list gets no adapter, and later
        // notifyDatas calls are skipped.
        rankAdapter = context == null ? null : new GamePcHeaderAdapter(context);
        ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.game_rank_list))).setLayoutManager
                (new LinearLayoutManager(getContext()));

        ((RecyclerView) (getView() == null ? null : getView().findViewById(R.id.game_rank_list))).setAdapter(rankAdapter);
        GamePcHeaderAdapter gamePcHeaderAdapter = rankAdapter;
        if (gamePcHeaderAdapter != null) {
            gamePcHeaderAdapter.notifyDatas(rankItems);
        }
        ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_device))).setVisibility(View.INVISIBLE);
    }


    private void initData() {
        // Each handler clears its list before copying the delivered one, so a repeated delivery
        // replaces the contents rather than appending to them.
        GameRankManager.INIT.refresh(mSt, new PcGameCallback() {

            @Override
            public void notifyGameList(List<PCGameListItemBean> list) {
                gameItems.clear();
                // A null list leaves gameItems empty and, if the view still exists, shows the
                // no-game label without touching the adapter.
                if (list != null) {
                    gameItems.addAll(list);
                    updateGameList();
                } else if (getView() != null) {
                    ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_list_no_game))).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void notifyTotalRank(long totalTime, String deviceName, List<PCGameListItemBean> list) {
                rankItems.clear();
                // A null ranking still updates the header, using an empty rank list.
                if (list != null) {
                    rankItems.addAll(list);
                }
                updateHeaderData(totalTime, deviceName);
            }

            @Override
            public void dismissLoadDialog() {
                if(progressDialog != null){
                    Dialog dialog = progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void updateGameList() {
        if (getContext() == null) {
            return;
        }
        LeBaseRecyclerAdapter baseRecyclerAdapter = pcGameAdapter;
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.notifyDatas(gameItems);
        }
        int size = gameItems.size();
        // With games, the grid group is shown and the no-game label hidden; for example, 3 items
        // sets size to 3. With none, only the label is made visible.
        if (size > 0) {
            this.size = gameItems.size();
            ((Group) (getView() == null ? null : getView().findViewById(R.id.game_pc_group))).setVisibility(View.VISIBLE);
            ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_list_no_game))).setVisibility(View.GONE);
            return;
        }

            ((TextView) (getView() == null ? null : getView().findViewById(R.id.game_pc_list_no_game))).setVisibility(View.VISIBLE);
    }

    public static final class Companion {

        public Companion() {
        }
    }

    /**
     * Spacing for the game grid, converting each dp value to pixels with UiUtils on every call.
     */
    public static final class GameItemDecoration extends RecyclerView.ItemDecoration {

        public Context context;

        public GameItemDecoration(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView,
                                   RecyclerView.State state) {
            rect.top = UiUtils.dipToPx(context, 10.0f);
            // Every item gets a 10dp top and 6dp right inset. The first column (adapter positions
            // 0 and 1) also gets a 13.5dp left inset.
            if (recyclerView.getChildAdapterPosition(view) < 2) {
                rect.left = UiUtils.dipToPx(context, 13.5f);
            }
            rect.right = UiUtils.dipToPx(context, 6.0f);
        }

        public final void setContext(Context context) {
            this.context = context;
        }
    }
}
