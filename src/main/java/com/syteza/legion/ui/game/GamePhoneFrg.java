/*
 * Shows a game screen with two parts: a header with a total time value and a ranking of at most
 * three games, and a horizontal list built from two game lists that the game-list manager
 * delivers. On view creation, the string arguments are read, both recycler views and their
 * adapters are wired, and then a refresh is started whose callback updates the header, fills
 * gameItems and dismisses the loading dialog. Items can be launched or, after a confirmation
 * dialog, removed; removal edits gameItems and the manager's uninstalled list, then re-sends the
 * list to the adapter after a delay. Taps on the header, the ranking list or the game list clear
 * the adapter's delete state.
 */
package com.syteza.legion.ui.game;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legion.action.GamePhoneAction;
import game.callback.GameListCallback;
import app.data.DeviceBinder;
import app.data.GameListManager;
import app.core.AccountIdHelper;
import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;
import app.hardware.SystemUtils;
import app.hardware.UiUtils;
import app.dialog.MessageDialog;

import com.lenovo.legionzone.R;
import com.syteza.legion.base.ui.base.LeBaseFragment;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.LeBaseRecyclerAdapter;
import com.syteza.legion.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * View lookups go through getView() on each use instead of cached references, and the adapters are
 * created in initView, so most work here needs onViewCreated to have run.
 */
public final class GamePhoneFrg extends LeBaseFragment {
    public static final String FLG = "GamePhoneFrg";
    /**
     * Merged game list: the first callback list followed by the second. It is handed to
     * mineGameAdapter and edited in place on deletion, so it is cleared and refilled rather than
     * replaced.
     */
    public final List<PhoneGameBean> gameItems;
    /**
     * Created in initData and shown only while the manager has no games yet; the refresh callback
     * dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the delete-confirmation dialog from showDeleteDialog so the button handler can dismiss
     * it; each new dialog replaces the reference.
     */
    public MessageDialog mVipDialog;
    /**
     * Read from the "k_st" argument; passed to the list refresh, to bindDevice on delete and to
     * the ranking screen.
     */
    public String mSt;
    /**
     * Read from the "K_id_str" argument and passed only when opening the ranking screen, which
     * requires it to be non-null.
     */
    public String mIdStr;
    /**
     * Both adapters stay null if the fragment had no context when the views were set up, and every
     * use checks for null first.
     */
    public PhoneFrgAdapter mineGameAdapter;
    public GameRankAdapter rankAdapter;
    /**
     * Callbacks for the game-list adapter: launch an item, or ask to delete the item at a
     * position.
     */
    public final GamePhoneAction gamePhoneAction;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }

    public GamePhoneFrg() {
        this.gameItems = new ArrayList<>();
        this.gamePhoneAction = new GamePhoneAction() {
            @Override
            public void launchApp(PhoneGameBean phoneGameBean) {
                // Logs the launch with the app name and package, then starts the app by its
                // package name.
                AnalyticsHelper.trackEventWithParams("game_center", "game_startup", "log", EventParamBuilder.buildGameParams(phoneGameBean.appName, phoneGameBean.packageName));
                UiUtils.launchApp(getContext(), phoneGameBean.packageName);
            }

            @Override
            public void deleteUnInstallGame(int i, PhoneGameBean phoneGameBean) {
                // The position is kept so the row can be removed with its own notification once
                // the user confirms.
                showDeleteDialog(i, phoneGameBean);
            }
        };
    }

    private final void bundleData(Bundle bundle) {
        // Values are cast to String, so a non-string under either key throws ClassCastException; a
        // missing key leaves the field null.
        mSt = (String) bundle.get("k_st");
        mIdStr = (String) bundle.get("K_id_str");
    }

    private final void initData() {
        // A new dialog is made on each call, and it is shown only when no games are cached yet, so
        // a later refresh with data already present runs without it.
        this.progressDialog = new ProgressDialog(getContext(), getString(R.string.loading_text));
        if (this.progressDialog != null && !GameListManager.INIT.hasGames()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
        // The callback sends the two game lists to updateGameList, logs the total and sends it
        // with the ranking to updateHeader, and dismisses the loading dialog when asked.
        GameListManager.INIT.refreshGameList(getContext(), this.mSt, new GameListCallback() {
            @Override
            public void dismissLoadDialog() {
                if (GamePhoneFrg.this.progressDialog != null) {
                    Dialog access = GamePhoneFrg.this.progressDialog;
                    if (access != null) {
                        access.dismiss();
                    }
                }
            }

            @Override
            public void notifyGameList(List<PhoneGameBean> list, List<PhoneGameBean> list2) {
                GamePhoneFrg.this.updateGameList(list, list2);
            }

            @Override
            public void notifyTotalRank(long j, List<PhoneGameBean> list) {
                AnalyticsHelper.trackEventWithParams("show", "pcGame_show", "log", EventParamBuilder.buildLidTotalParams(AccountIdHelper.getAccountId(), String.valueOf(j)));
                GamePhoneFrg.this.updateHeader(j, list);
            }
        });
    }

    private final void updateGameList(List<? extends PhoneGameBean> list, List<PhoneGameBean> list2) {
        View view = getView();
        // Acts only while the fragment still has a view with the empty-state text, so a callback
        // arriving after the view is gone is dropped. Example: two items in list and one in list2
        // give three entries in that order, and the text is hidden.
        if ((view == null ? null : view.findViewById(R.id.game_phone_no_game)) != null) {
            this.gameItems.clear();
            if (!(list == null || list.isEmpty())) {
                this.gameItems.addAll(list);
            }
            if (!(list2 == null || list2.isEmpty())) {
                this.gameItems.addAll(list2);
            }
            // The adapter gets the merged list even when it is empty; the empty-state text shows
            // only then.
            LeBaseRecyclerAdapter adapter = this.mineGameAdapter;
            if (adapter != null) {
                adapter.notifyDatas(this.gameItems);
            }
            if (!this.gameItems.isEmpty()) {
                View view2 = getView();
                ((TextView) (view2 == null ? null : view2.findViewById(R.id.game_phone_no_game))).setVisibility(View.GONE);
                return;
            }
            View view3 = getView();
            ((TextView) (view3 == null ? null : view3.findViewById(R.id.game_phone_no_game))).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private final void updateHeader(long j, List<? extends PhoneGameBean> list) {
        View view = getView();
        // Skipped when the view is gone. The total is multiplied by 1000 before both formatters,
        // so 90 becomes 90000, and the number text gets a trailing space before the unit text.
        if ((view == null ? null : view.findViewById(R.id.game_phone_total_time)) != null) {
            View view2 = getView();
            ((TextView) (view2 == null ? null : view2.findViewById(R.id.game_phone_total_time))).setText(SystemUtils.formatHoursPlain(j * 1000) + " ");
            View view3 = getView();
            ((TextView) (view3 == null ? null : view3.findViewById(R.id.game_phone_total_time_str))).setText(SystemUtils.formatTimeUnit(j * 1000));
            // A null or empty ranking shows the no-data text and gives the adapter a new empty
            // list. Otherwise the text is hidden; a list of five reaches the adapter as a subList
            // view of entries 0 to 2.
            if (list != null && !list.isEmpty()) {
                // Only the top three games are shown in the header
                if (list.size() > 3) {
                    list = list.subList(0, 3);
                }
                View view4 = getView();
                ((TextView) (view4 != null ? view4.findViewById(R.id.game_rank_no_data) : null)).setVisibility(View.GONE);
                LeBaseRecyclerAdapter adapter = this.rankAdapter;
                if (adapter != null) {
                    adapter.notifyDatas(list);
                }
            } else {
                View view5 = getView();
                ((TextView) (view5 != null ? view5.findViewById(R.id.game_rank_no_data) : null)).setVisibility(View.VISIBLE);
                LeBaseRecyclerAdapter adapter = this.rankAdapter;
                if (adapter != null) {
                    adapter.notifyDatas(new ArrayList<PhoneGameBean>());
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private final void initHeaderView() {
        View view = getView();
        // Wired only when the header exists in the inflated layout. The ranking list gets a
        // LinearLayoutManager with its default vertical orientation, unlike the horizontal game
        // list.
        LinearLayout linearLayout = (LinearLayout) (view == null ? null : view.findViewById(R.id.game_phone_header));
        if (linearLayout != null) {
            View view2 = getView();
            ((LinearLayout) (view2 == null ? null : view2.findViewById(R.id.game_phone_header))).setOnClickListener(v -> onHeaderClick(this, v));
            GameRankAdapter gameRankAdapter = null;
            Context context = getContext();
            if (context != null) {
                gameRankAdapter = new GameRankAdapter(context);
            }
            rankAdapter = gameRankAdapter;
            View view3 = getView();
            ((RecyclerView) (view3 == null ? null : view3.findViewById(R.id.game_rank_list))).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
            View view4 = getView();
            ((RecyclerView) (view4 == null ? null : view4.findViewById(R.id.game_rank_list))).setAdapter(rankAdapter);
            View view5 = getView();
            ((TextView) (view5 == null ? null : view5.findViewById(R.id.game_phone_more))).setOnClickListener(v -> onMoreClick(this, v));
            View view6 = getView();
            ((RecyclerView) (view6 != null ? view6.findViewById(R.id.game_rank_list) : null)).setOnTouchListener((v, event) -> onRankListTouch(this, v, event));
        }
    }

    /**
     * Tapping the header leaves the game list's delete state.
     */
    public static final void onHeaderClick(GamePhoneFrg gamePhoneFrg, View view) {
        PhoneFrgAdapter phoneFrgAdapter = gamePhoneFrg.mineGameAdapter;
        if (phoneFrgAdapter != null) {
            phoneFrgAdapter.setDeleteState(false);
        }
    }

    /**
     * Logs the click, then opens the ranking screen with both argument strings. If either string
     * is null, NullPointerException is thrown before the screen opens; without a context nothing
     * happens after the log.
     */
    public static final void onMoreClick(GamePhoneFrg gamePhoneFrg, View view) {
        AnalyticsHelper.trackEventWithParams("my_game", "recent_seven_click", "log", EventParamBuilder.buildUsageParams(AccountIdHelper.getAccountId(), ""));
        Context context = gamePhoneFrg.getContext();
        if (context != null) {
            GameRankMoreActivity.Companion companion = GameRankMoreActivity.Companion;
            String str = gamePhoneFrg.mSt;
            Objects.requireNonNull(str);
            String str2 = gamePhoneFrg.mIdStr;
            Objects.requireNonNull(str2);
            companion.startActivity(context, str, str2);
        }
    }

    /**
     * Only ACTION_DOWN clears the delete state, so the first touch of any gesture on the ranking
     * list, whether a scroll or a tap, resets it.
     */
    public static final boolean onRankListTouch(GamePhoneFrg gamePhoneFrg, View view, MotionEvent motionEvent) {
        // Returning false lets the list still scroll and handle the touch.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            PhoneFrgAdapter phoneFrgAdapter = gamePhoneFrg.mineGameAdapter;
            if (phoneFrgAdapter != null) {
                phoneFrgAdapter.setDeleteState(false);
            }
        }
        return false;
    }

    /**
     * Records the down position and, on up, treats movement of at most 5 px on each axis as a tap.
     * Example: down at (100, 200) and up at (103, 204) clears the delete state; up at (110, 200)
     * does not, since 10 is over 5.
     */
    private final void onTouchOutSide() {
        View view = getView();
        // A tap on the list (not a scroll) leaves the delete state
        ((RecyclerView) (view == null ? null : view.findViewById(R.id.game_phone_list))).setOnTouchListener(new View.OnTouchListener() {
            public float scrollX;
            public float scrollY;

            public final float getScrollX() {
                return this.scrollX;
            }

            public final float getScrollY() {
                return this.scrollY;
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; the stored point is kept between
                // gestures and overwritten on each down.
                if (motionEvent.getAction() == 0) {
                    this.scrollX = motionEvent.getX();
                    this.scrollY = motionEvent.getY();
                }
                if (motionEvent.getAction() == 1 && view.getId() != 0 && Math.abs(this.scrollX - motionEvent.getX()) <= 5.0f && Math.abs(this.scrollY - motionEvent.getY()) <= 5.0f) {
                    PhoneFrgAdapter access = GamePhoneFrg.this.mineGameAdapter;
                    if (access != null) {
                        access.setDeleteState(false);
                    }
                }
                // Returning false leaves the list's own scrolling and child touch handling in
                // place.
                return false;
            }

            public final void setScrollX(float f) {
                this.scrollX = f;
            }

            public final void setScrollY(float f) {
                this.scrollY = f;
            }
        });
    }

    /**
     * One listener serves both buttons and tells them apart by its which argument; the title is
     * the uninstall text formatted with the app name.
     */
    private final void showDeleteDialog(final int i, final PhoneGameBean phoneGameBean) {
        DialogInterface.OnClickListener listener = (dialog, which) -> onDeleteDialogClick(this, phoneGameBean, i, dialog, which);
        MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getActivity());
        messageDialogBuilder.setGravityMode(0);
        messageDialogBuilder.setCancelable(true);
        String string = getString(R.string.game_phone_uninstall_delete);
        String format = String.format(string, Arrays.copyOf(new Object[]{phoneGameBean.appName}, 1));
        messageDialogBuilder.setTitle(format);
        messageDialogBuilder.setPositiveButton(2131886966, listener);
        messageDialogBuilder.setNegativeButton(2131886120, listener);
        MessageDialog create = messageDialogBuilder.create();
        // Stored before show so onDeleteDialogClick can dismiss this same dialog.
        mVipDialog = create;
        if (create != null) {
            create.show();
        }
    }

    public static final void onDeleteDialogClick(GamePhoneFrg gamePhoneFrg, PhoneGameBean phoneGameBean, int i, DialogInterface dialogInterface, int i2) {
        // -1 is the positive button (remove record), which removes the game; -2 (keep, also sent
        // by Back) only closes the dialog
        if (i2 != -1) {
            if (i2 == -2) {
                MessageDialog messageDialog = gamePhoneFrg.mVipDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
            }
        } else {
            // The position i was captured when the dialog opened, and the bean is removed from
            // gameItems and the manager's cached list by equality.
            DeviceBinder.INIT.bindDevice(phoneGameBean.id, gamePhoneFrg.mSt);
            // If the bean is not in one of the lists, remove leaves that list unchanged, but the
            // row at i is still notified as removed.
            gamePhoneFrg.gameItems.remove(phoneGameBean);
            GameListManager.INIT.uninstalledGames.remove(phoneGameBean);
            PhoneFrgAdapter phoneFrgAdapter = gamePhoneFrg.mineGameAdapter;
            if (phoneFrgAdapter != null) {
                // The row at i is removed through its own notification now, and the whole
                // gameItems list is re-sent to the adapter 600 ms later on the main thread.
                phoneFrgAdapter.notifyItemRemoved(i);
            }
            MessageDialog messageDialog2 = gamePhoneFrg.mVipDialog;
            if (messageDialog2 != null) {
                messageDialog2.dismiss();
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> refreshGameItems(gamePhoneFrg), 600L);
            AnalyticsHelper.trackEventWithParams("my_game", "notinstall_gm_delete", "log", EventParamBuilder.buildLidGameParams(AccountIdHelper.getAccountId(), phoneGameBean.appName));
        }
    }

    /**
     * Runs from the delayed post and holds the fragment reference, so it can run after the view is
     * gone; it passes gameItems to the adapter only if the adapter exists.
     */
    public static final void refreshGameItems(GamePhoneFrg gamePhoneFrg) {
        LeBaseRecyclerAdapter leBaseRecyclerAdapter = gamePhoneFrg.mineGameAdapter;
        if (leBaseRecyclerAdapter != null) {
            leBaseRecyclerAdapter.notifyDatas(gamePhoneFrg.gameItems);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void initView() {
        // The header and ranking list are set up first, then the game list: adapter bound to
        // gamePhoneAction, horizontal layout manager, spacing decoration and the tap listener.
        initHeaderView();
        PhoneFrgAdapter phoneFrgAdapter = null;
        Context context = getContext();
        if (context != null) {
            phoneFrgAdapter = new PhoneFrgAdapter(context, this.gamePhoneAction);
        }
        this.mineGameAdapter = phoneFrgAdapter;
        androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        View view = getView();
        ((RecyclerView) (view == null ? null : view.findViewById(R.id.game_phone_list))).setHasFixedSize(false);
        View view2 = getView();
        ((RecyclerView) (view2 == null ? null : view2.findViewById(R.id.game_phone_list))).setAdapter(this.mineGameAdapter);
        View view3 = getView();
        ((RecyclerView) (view3 == null ? null : view3.findViewById(R.id.game_phone_list))).setLayoutManager(linearLayoutManager);
        Context context2 = getContext();
        if (context2 != null) {
            View view4 = getView();
            ((RecyclerView) (view4 == null ? null : view4.findViewById(R.id.game_phone_list))).addItemDecoration(new GameItemDecoration(context2));
        }
        onTouchOutSide();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, as onCreateView requires; only the
        // binding's root view is kept.
        View root = DataBindingUtil.inflate(layoutInflater, 2131558497, viewGroup, false).getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Order matters: the arguments fill mSt and mIdStr before initData passes mSt to the
        // refresh, and initView creates the adapters before the refresh starts. Missing arguments
        // throw NullPointerException here.
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        Objects.requireNonNull(arguments);
        bundleData(arguments);
        initView();
        initData();
    }

    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Item spacing for the horizontal game list; the context is kept for converting dp to pixels.
     */
    public static final class GameItemDecoration extends RecyclerView.ItemDecoration {
        public Context context;

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context2) {
            this.context = context2;
        }

        public GameItemDecoration(Context context2) {
            this.context = context2;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // The first item gets a 13.5 dp left inset, and every item gets 5.5 dp on the right,
            // converted to pixels with this context.
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.left = UiUtils.dipToPx(this.context, 13.5f);
            }
            // RecyclerView zeroes the rect before each call, so the first item gets both insets
            // and every other item only the right one.
            rect.right = UiUtils.dipToPx(this.context, 5.5f);
        }
    }
}
