package com.syteza.legion.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.binding.BasePosterBinding;
import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;
import game.callback.NotifyType;
import app.hardware.GameCarousel;

import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.main.GameCenterFrag;
import com.syteza.legion.ui.view.GamePosterView;
import com.syteza.legion.viewmodel.GameCenterViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Game Center. Adapter of the local games; the items repeat so the list can be scrolled endlessly.
 */
public final class LocalGamesAdapter extends RecyclerView.Adapter<LocalGamesAdapter.LocalGamesViewHolder> {
    /**
     * Holds the poster binding of one local game item. The binding can be null, and then every
     * bind leaves the view as it is.
     */
    public static final class LocalGamesViewHolder extends RecyclerView.ViewHolder {
        public final BasePosterBinding dataBinding;
        public final BasePosterBinding getDataBinding() {
            return dataBinding;
        }
        public LocalGamesViewHolder(View v) {
            super(v);
            dataBinding = (BasePosterBinding) DataBindingUtil.bind(v);
        }
        /**
         * A placeholder game, whose package name is the carousel placeholder name with "-0"
         * appended, is hidden like one with an empty name.
         */
        public final void bind(PhoneGameBean item, boolean login, boolean permissionGrant, int notifyType, int position, int currentPage) {
            // A game without a usable package name is hidden; a missing game still shows the poster
            if (item != null && (item.packageName == null || item.packageName.length() == 0 || item.packageName.equals(GameCarousel.getPlaceholderPackageName() + "-0"))) {
                RelativeLayout poster = this.dataBinding != null ? this.dataBinding.poster : null;
                if (poster == null) {
                    return;
                }
                poster.setVisibility(View.GONE);

            } else {
                RelativeLayout poster = this.dataBinding != null ? this.dataBinding.poster : null;
                if (poster != null) {
                    poster.setVisibility(View.VISIBLE);
                }
                GamePosterView posterView = this.dataBinding != null ? this.dataBinding.poster : null;

                if (posterView != null) {
                    posterView.bindData(item, login, permissionGrant, notifyType, position, currentPage);
                }

            }
        }
    }

    /**
     * Item count used for endless scrolling when there are three or more games.
     */
    public static final int MAX_COUNT = 100000;
    public static final LocalGamesAdapter.Companion Companion = new LocalGamesAdapter.Companion((DefaultConstructorMarker) null);
    public GameCenterFrag.ClickProxy clickProxy;
    public GameCenterViewModel gamesVM;
    public ArrayList<PhoneGameBean> data;

    // Maps an adapter position onto the data list so that the items repeat
    private int getRealPosition(int position) {
        // For example, with 4 games, position 9 maps to index 1. An empty list returns the
        // position unchanged, so callers check the size before indexing.
        return this.data.size() == 0 ? position : position % this.data.size();
    }

    public final GameCenterFrag.ClickProxy getClickProxy() {
        return this.clickProxy;
    }
    public final GameCenterViewModel getGamesVM() {
        return this.gamesVM;
    }
    public final ArrayList<PhoneGameBean> getData() {
        return this.data;
    }

    @Override
    public int getItemCount()  {
        // With no view model, or while the launch animation runs, only the real games are counted.
        // An empty list still counts as 1, so one poster is shown for a null game.
        int count;
        if (this.gamesVM != null) {
            GameCenterViewModel viewModel = this.gamesVM;
            Intrinsics.checkNotNull(viewModel);
            // Once the launch animation is over, three or more games scroll endlessly
            if (Intrinsics.areEqual(viewModel.isLaunchAnimationRunning().getValue(), false)) {
                if (this.data.size() != 0) {
                    // One or two games are not repeated.
                    if (this.data.size() < 3) {
                        count = this.data.size();
                    } else {
                        count = getMAX_COUNT();
                    }
                } else {
                    count = 1;
                }
                return count;
            }
        }
        count = this.data.size() != 0 ? this.data.size() : 1;
        return count;

    }

    @Override
    public long getItemId(int position)  {
        // Repeated copies of the same game share one id, and the single empty-list item gets 0.
        return this.data.size() == 0 ? 0L : this.data.get(this.getRealPosition(position)).hashCode();
    }

    public final boolean isLogin() {
        return this.isLogin;
    }

    public final boolean isPermissionDefined() {
        return this.isPermissionDefined;
    }

    public final void setClickProxy(GameCenterFrag.ClickProxy clickProxy) {
        this.clickProxy = clickProxy;
    }

    /**
     * The adapter keeps this list itself, so a later three-argument setData clears and refills the
     * caller's list.
     */
    public final void setData(ArrayList<PhoneGameBean> data) {
        this.data = data;
    }

    public final void setGamesVM(GameCenterViewModel gamesVM) {
        this.gamesVM = gamesVM;
    }

    public final void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public final void setPermissionDefined(boolean isPermissionDefined) {
        this.isPermissionDefined = isPermissionDefined;
    }

    @Override
    public LocalGamesAdapter.LocalGamesViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        // Local game item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558507, parent, false);
        return new LocalGamesAdapter.LocalGamesViewHolder(v);
    }

    public boolean isLogin;
    public boolean isPermissionDefined;

    /**
     * Copies into the existing list instead of replacing it. A null list keeps the old games but
     * still updates both flags. Nothing is notified here.
     */
    public final void setData(List<? extends PhoneGameBean> list, boolean isLogin, boolean isPermissionDefined) {
        if (list != null) {
            this.data.clear();
            this.data.addAll(list);
        }
        this.isLogin = isLogin;
        this.isPermissionDefined = isPermissionDefined;
    }

    @Override
    public void onBindViewHolder(final LocalGamesViewHolder holder, int position) {
        // The listener is replaced on every bind. The proxy is read at click time, so one set
        // later still receives clicks; with no proxy, clicks are only tracked.
        BasePosterBinding binding = holder.getDataBinding();
        if (binding != null && binding.poster != null) {
            binding.poster.setListener(new GamePosterView.GameClickListener() {
                @Override
                public void onClickRecommend(View v) {
                    AnalyticsHelper.trackEvent2("game_center", "more_click", "log");
                    GameCenterFrag.ClickProxy proxy = LocalGamesAdapter.this.getClickProxy();
                    if (proxy != null) {
                        Intrinsics.checkNotNull(v);
                        proxy.clickMoreRecommend(v);
                    }
                }

                @Override
                public void onClickLaunch(View v, String gameName, String packageName) {
                    AnalyticsHelper.trackEventWithParams("game_center", "game_startup", "log", EventParamBuilder.buildGameParams(gameName, packageName));
                    GameCenterFrag.ClickProxy proxy = LocalGamesAdapter.this.getClickProxy();
                    if (proxy != null) {
                        Intrinsics.checkNotNull(packageName);
                        proxy.clickLaunchApp(v, packageName);
                    }

                }

                @Override
                public void onClickPermission(View v) {
                    GameCenterFrag.ClickProxy proxy = LocalGamesAdapter.this.getClickProxy();
                    if (proxy != null) {
                        proxy.clickPermission(v);
                    }
                }

                @Override
                public void onClickLogin(View v) {
                    AnalyticsHelper.trackEvent2("game_center", "to_login", "log");
                    GameCenterFrag.ClickProxy proxy = LocalGamesAdapter.this.getClickProxy();
                    if (proxy != null) {
                        proxy.clickLogin(v);
                    }
                }

                @Override
                public void onClickGameInfo(View v, String packageName) {
                    GameCenterFrag.ClickProxy proxy = LocalGamesAdapter.this.getClickProxy();
                    if (proxy != null) {
                        Intrinsics.checkNotNull(packageName);
                        proxy.clickGameInfo(v, packageName);
                    }

                }
            });
        }


        // gamesVM must be set before binding, and its current page value is unboxed to int. A full
        // bind passes all notify types.
        if (this.data.size() == 0) {
            holder.bind(null, this.isLogin(), this.isPermissionDefined(), NotifyType.Companion.getAllTypes(), position, (Integer)this.gamesVM.getCurrentPage().getValue());
        } else {
            holder.bind(this.data.get(this.getRealPosition(position)), this.isLogin(), this.isPermissionDefined(), NotifyType.Companion.getAllTypes(), position, (Integer)this.gamesVM.getCurrentPage().getValue());
        }

    }

    @Override
    public void onBindViewHolder(LocalGamesViewHolder holder, int position, List<Object> payloads) {
        // Without payloads this is a full bind.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            PhoneGameBean game = this.data.size() == 0 ? null : this.data.get(this.getRealPosition(position));
            Iterator<Object> iterator = payloads.iterator();

            while(iterator.hasNext()) {
                Object payload = iterator.next();
                // Each payload must be an Integer notify type and rebinds only for that type.
                holder.bind(game, this.isLogin(), this.isPermissionDefined(), (Integer)payload, position, ((Integer)this.gamesVM.getCurrentPage().getValue()));
            }
        }

    }


    /**
     * Login and permission start as granted until setData says otherwise.
     */
    public LocalGamesAdapter() {
        data = new ArrayList<>();
        isLogin = true;
        isPermissionDefined = true;
    }

    public static final int getMAX_COUNT() {
        return Companion.getMAX_COUNT();
    }

    public static final class Companion {
        public final int getMAX_COUNT() {
            return LocalGamesAdapter.MAX_COUNT;
        }
        public Companion() {

        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        public static void getMAX_COUNT$annotations() {
        }
    }
}
