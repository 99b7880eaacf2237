/*
 * Shows one game's details for the package name passed in the launching intent, and lets the user
 * install or open that game. onCreate reads the package name, inflates and wires the binding, then
 * initView attaches click handlers and bindData asks the view model to load the game and observes
 * it. Each emitted game sets the star rating, rebuilds the horizontal image list and picks which
 * info texts are visible. The price button reads the current game from the same LiveData to decide
 * between installing and launching, and install notices received by the activity are handed on to
 * the view model.
 */
package com.syteza.legion.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.GameDetailBinding;
import app.data.DownloadLauncher;
import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;
import app.hardware.Logger;
import app.hardware.UiUtils;

import androidx.lifecycle.ViewModelLazy;

import com.syteza.legion.StyleActivity;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.main.adapter.GameImageAdapter;
import com.syteza.legion.viewmodel.GameDetailViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.List;

/**
 * 游戏详情页面。
 */

public final class GameDetailActivity extends StyleActivity {
    /**
     * Intent extra key under which Companion.startActivity stores the package name and onCreate
     * reads it back.
     */
    public static final String KEY_PACKAGE = "packageName";

    public static final Companion Companion = new Companion(null);

    public GameDetailBinding binding;
    /**
     * Last decoration added by initList, kept so the next call can remove it; null until the first
     * list is built.
     */
    public GameDetailActivity.ImageItemDecoration itemDecoration;
    /**
     * Package name from the launching intent; stays null if the intent has no such extra, and is
     * passed as is to initDetailData.
     */
    public String mPackageName;
    public final Lazy viewModel$delegate;

    public GameDetailActivity() {
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer(this);
        // The store and factory producers capture this activity, but ViewModelLazy runs them only
        // on the first getValue, which happens in onCreate, and then keeps returning the same
        // GameDetailViewModel.
        this.viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GameDetailViewModel.class),
                new ViewModelStoreProducer(this),
                factoryProducer);
    }

    private final void bindData() {
        // Loading is requested before observing; the observer is tied to this activity's
        // lifecycle, so it only gets values while the activity is started and is removed when it
        // is destroyed.
        this.getViewModel().initDetailData(this.mPackageName);
        this.getViewModel().getMGame().observe(this, bean -> {

            getBinding().ratingBar.setStar(
                    bean.averageStar);
            // Everything below, including the tab text choice, runs only when the game has an
            // image list; with a null list only the rating changes.
            List<String> imageList = bean.imageList;
            if (imageList != null) {
                List<String> it = imageList;
                Intrinsics.checkNotNullExpressionValue(it, "it.imageList");
                this.initList(it);
                // Both tabs set: show download count and version, hide the time text. Exactly one
                // set: the reverse, with the time text showing whichever tab is present, e.g.
                // gameTab "A" with an empty paymentTab shows "A". Neither set: visibility is left
                // as it was.
                if (!TextUtils.isEmpty(bean.gameTab) && !TextUtils.isEmpty(bean.paymentTab)) {
                    this.getBinding().downloadCountText.setVisibility(View.VISIBLE);
                    this.getBinding().versionText.setVisibility(View.VISIBLE);
                    this.getBinding().timeText.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(bean.gameTab) || !TextUtils.isEmpty(bean.paymentTab)) {
                    this.getBinding().downloadCountText.setVisibility(View.GONE);
                    this.getBinding().versionText.setVisibility(View.GONE);
                    this.getBinding().timeText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.gameTab)) {
                        this.getBinding().timeText.setText(bean.gameTab);
                    } else {
                        this.getBinding().timeText.setText(bean.paymentTab);
                    }
                }

            }

        });
    }

    /**
     * Each call installs a new adapter and layout manager. Any earlier decoration is removed
     * before a new one is added, so itemDecoration always holds the latest.
     */
    private final void initList(List<String> data) {
        GameImageAdapter adapter = new GameImageAdapter(this);
        LinearLayoutManager layManager = new LinearLayoutManager(this);
        layManager.setOrientation((RecyclerView.HORIZONTAL));
        getBinding().recyclerView.setLayoutManager(layManager);
        getBinding().recyclerView.setAdapter(adapter);
        // bindData calls this on every game emission; without removing the old decoration, each
        // rebuild would stack another set of item offsets.
        if (this.itemDecoration != null) {
            RecyclerView recyclerView = this.getBinding().recyclerView;
            ImageItemDecoration oldDecoration = this.itemDecoration;
            Intrinsics.checkNotNull(oldDecoration);
            recyclerView.removeItemDecoration(oldDecoration);
        }

        this.itemDecoration = new ImageItemDecoration(this);
        RecyclerView recyclerView = this.getBinding().recyclerView;
        ImageItemDecoration newDecoration = this.itemDecoration;
        Intrinsics.checkNotNull(newDecoration);
        recyclerView.addItemDecoration(newDecoration);
        adapter.notifyDatas(data);
    }

    private final void initView() {
        // Tapping the cover image or the tag text closes the page.
        this.getBinding().coverImage.setOnClickListener(view -> GameDetailActivity.this.finish());
        this.getBinding().tagText.setOnClickListener(view->{
            GameDetailActivity.this.finish();
        });
        this.getBinding().priceText.setOnClickListener(view->{
            // The game is read from the LiveData at click time, so the click uses whatever value
            // it holds at that moment.
            PhoneGameBean bean = (PhoneGameBean) this.getViewModel().getMGame().getValue();
            boolean isDownload = true;
            // isDownload stays true only when a game is loaded and its unInstall flag is set;
            // otherwise the launch branch runs.
            if (bean == null || !bean.unInstall) {
                isDownload = false;
            }
            String noValue = null;
            if (isDownload) {
                // Install path: logs the install event with name and package, then starts the
                // download with package, version code, name and icon URL.
                AnalyticsHelper.trackEventWithParams("game_center", "game_install", "interact", EventParamBuilder.buildGameParams(bean == null ?
                        noValue : bean.appName, bean == null ? noValue : bean.packageName));
                DownloadLauncher.INIT.launchDownload(this, bean == null ?
                        noValue : bean.packageName, bean == null ? null : bean.versionCode, bean == null ?
                        noValue : bean.appName, bean == null ?
                        noValue : bean.iconUrl);
            } else {
                // Launch path: logs a startup event and opens the app by its package name.
                AnalyticsHelper.trackEventWithParams("game_center", "game_startup", "log", EventParamBuilder.buildGameParams(bean == null ?
                        noValue : bean.appName, bean == null ? noValue : bean.packageName));
                UiUtils.launchApp((Context)this,
                        bean == null ? noValue : bean.packageName);
            }
        });
    }

    public final GameDetailBinding getBinding() {
        // Throws an uninitialized-property exception if called before onCreate has set the
        // binding, so initView, bindData and the observer must run after setBinding.
        GameDetailBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final GameDetailViewModel getViewModel() {
        return (GameDetailViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package name must be read before bindData, which passes it to the view model.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.mPackageName = intent.getStringExtra(KEY_PACKAGE);
        }

        GameDetailBinding inflated = GameDetailBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.setBinding(inflated);
        // The binding gets a lifecycle owner and the view model so that LiveData expressions in
        // the layout update with this activity.
        this.getBinding().setLifecycleOwner(this);
        this.getBinding().setViewModel(this.getViewModel());
        this.setContentView(this.getBinding().getRoot());
        this.initView();
        this.bindData();
    }

    @Override
    public void onInstallReceive(String packageName, boolean isInstall) {
        // Install and uninstall notices for packageName are logged and then handed to the view
        // model.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Logger.logInfo("onInstallReceive  packageName:" + packageName + "  isInstall" + isInstall);
        this.getViewModel().onInstallReceive(packageName, isInstall);
    }

    public final void setBinding(GameDetailBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * 伴生类
     */
    public static final class Companion {
        /**
         * Entry point for opening this page; the package name travels as the KEY_PACKAGE extra.
         */
        public static void startActivity(String packageName, Context context) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context,  GameDetailActivity.class);
            intent.putExtra(GameDetailActivity.KEY_PACKAGE, packageName);
            context.startActivity(intent);
        }

        public Companion() {
        }

        /**
         * Marker constructor used by the static Companion field; it only delegates to the
         * no-argument one.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * 继承于ItemDecoration
     * 这种方法适用于该布局的间距不变；使用该方法可简单而快速的设置布局元素间的间距。
     */
    public static final class ImageItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Context used only to convert the spacing values with UiUtils.dipToPx.
         */
        public Context context;

        public ImageItemDecoration( Context context) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public final Context getContext() {
            return this.context;
        }

        //获取内间距
        @Override
        public void getItemOffsets(Rect outRect,
                View view,
                RecyclerView parent,
                RecyclerView.State state) {
            // Each item gets dipToPx(16) above it and dipToPx(3.5) to its right; only the item at
            // adapter position 0 also gets dipToPx(16) on its left, so the row starts inset while
            // later items are spaced by the right gaps alone. RecyclerView clears outRect before
            // each call, so every other item, including a view with no adapter position (-1),
            // keeps a zero left offset.
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");

            //获取item位置
            int position = parent.getChildAdapterPosition(view);

            //设置间距
            outRect.top = UiUtils.dipToPx(this.context, 16);
            if (position == 0) {
                outRect.left = UiUtils.dipToPx(this.context, 16);
            }

            outRect.right = UiUtils.dipToPx(this.context, 3.5f);

        }

        public final void setContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            this.context = context;
        }
    }
}
