package com.syteza.legion.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.binding.ClickProxyBinding;
import app.binding.RecommendAppBinding;

import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.main.GameCenterFrag;
import com.syteza.legion.viewmodel.GameCenterViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

/**
 * Game Center. RecommendGames' Adapter
 */
public final class RecommendGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final class Companion {
        public final int getVIEW_TYPE_NORMAL() {
            return RecommendGamesAdapter.VIEW_TYPE_NORMAL;
        }
        public final int getVIEW_TYPE_MORE() {
            return RecommendGamesAdapter.VIEW_TYPE_MORE;
        }
        public Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        public static void getVIEW_TYPE_MORE$annotations() {
        }
        public static void getVIEW_TYPE_NORMAL$annotations() {
        }
    }

    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_MORE = 2;
    public static final RecommendGamesAdapter.Companion Companion = new RecommendGamesAdapter.Companion((DefaultConstructorMarker) null);
    public GameCenterFrag.ClickProxy clickProxy;
    public GameCenterViewModel gamesVM;

    public final GameCenterFrag.ClickProxy getClickProxy() {
        return this.clickProxy;
    }
    public final GameCenterViewModel getGamesVM() {
        return this.gamesVM;
    }

    public final void setClickProxy(GameCenterFrag.ClickProxy clickProxy) {
        this.clickProxy = clickProxy;
    }

    public final void setGamesVM(GameCenterViewModel gamesVM) {
        this.gamesVM = gamesVM;
    }

    /**
     * For example, 4 games give 5 items, 15 games give 11, and an empty list gives 1 (only
     * "more"). Without a view model, LiveData or value, nothing is shown, not even "more".
     */
    @Override
    public int getItemCount()  {
        GameCenterViewModel viewModel = this.gamesVM;
        if (viewModel != null) {
            LiveData<List<PhoneGameBean>> recommendGames = viewModel.getMRecommendGames();
            if (recommendGames != null) {
                List<PhoneGameBean> list = recommendGames.getValue();
                if (list != null) {
                    // At most ten games plus the trailing "more" item
                    return list.size() > 10 ? 11 : list.size() + 1;
                }
            }
        }
        return 0;
    }



    @Override
    public int getItemViewType(int position)  {
        // The last position is always the "more" item, so this follows the count above.
        return position == this.getItemCount() - 1 ? VIEW_TYPE_MORE : VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        // Normal positions 0 to 9 index the list directly, and games past the tenth are never
        // bound. The holder casts rely on onCreateViewHolder choosing by the same view type.
        if (this.getItemViewType(position) == VIEW_TYPE_NORMAL) {
            GameCenterViewModel viewModel = this.gamesVM;
            if (viewModel != null) {
                LiveData<List<PhoneGameBean>> recommendGames = viewModel.getMRecommendGames();
                if (recommendGames != null) {
                    List<PhoneGameBean> list = recommendGames.getValue();
                    if (list != null) {
                        ((RecommendGamesAdapter.RecommendGamesViewHolder) holder).bind(list.get(position), this.getClickProxy());
                    }
                }
            }
        } else {
            ((RecommendGamesAdapter.RecommendMoreViewHolder) holder).bind(this.clickProxy);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        // Any view type other than VIEW_TYPE_NORMAL creates a "more" holder.
        if (viewType == VIEW_TYPE_NORMAL) {
            // Recommended game item layout
            View v = LayoutInflater.from(parent.getContext()).inflate(2131558619, parent, false);
            return new RecommendGamesAdapter.RecommendGamesViewHolder(v);
        } else {
            // "More" item layout
            View v = LayoutInflater.from(parent.getContext()).inflate(2131558511, parent, false);
            return new RecommendGamesAdapter.RecommendMoreViewHolder(v);
        }
    }

    /**
     * Passes the game and click proxy to the layout through its binding. Nothing is set when the
     * binding is null.
     */
    public static final class RecommendGamesViewHolder extends RecyclerView.ViewHolder {

        public final RecommendAppBinding dataBinding;

        public final RecommendAppBinding getDataBinding() {
            return this.dataBinding;
        }
        public RecommendGamesViewHolder(View v) {
            super(v);
            dataBinding = (RecommendAppBinding) DataBindingUtil.bind(v);
        }
        public final void bind(PhoneGameBean item, GameCenterFrag.ClickProxy clickProxy) {
            if (this.dataBinding != null) {
                this.dataBinding.setGame(item);
            }

            if (this.dataBinding != null) {
                this.dataBinding.setClickProxy(clickProxy);
            }

        }
    }

    /**
     * The "more" item only needs the click proxy.
     */
    public static final class RecommendMoreViewHolder extends RecyclerView.ViewHolder {
        public final ClickProxyBinding dataBinding;
        public final ClickProxyBinding getDataBinding() {
            return this.dataBinding;
        }
        public RecommendMoreViewHolder(View v) {
            super(v);
            dataBinding = (ClickProxyBinding) DataBindingUtil.bind(v);
        }
        public final void bind(GameCenterFrag.ClickProxy clickProxy) {
            if (this.dataBinding != null) {
                this.dataBinding.setClickProxy(clickProxy);
            }
        }
    }

    public static final int getVIEW_TYPE_MORE() {
        return Companion.getVIEW_TYPE_MORE();
    }

    public static final int getVIEW_TYPE_NORMAL() {
        return Companion.getVIEW_TYPE_NORMAL();
    }

}
