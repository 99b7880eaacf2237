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

import b.o.e0;

import com.syteza.legion.StyleActivity;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.ui.main.adapter.GameImageAdapter;
import com.syteza.legion.viewmodel.GameDetailViewModel;

import e.d_2;
import e.z.d.g_2;
import e.z.d.l;
import e.z.d.x;

import java.util.List;

/**
 * 游戏详情页面。
 */

public final class GameDetailActivity extends StyleActivity {
    /**
     * Intent extra key written by Companion.startActivity and read in onCreate; both sides must
     * use this constant or the package name is lost.
     */
    public static final String KEY_PACKAGE = "packageName";

    public static final Companion Companion = new Companion(null);

    public GameDetailBinding binding;
    public GameDetailActivity.ImageItemDecoration itemDecoration;
    public String mPackageName;
    /**
     * Built from the activity's view model store and default factory producers; read only through
     * getViewModel().
     */
    public final d_2 viewModel$delegate;

    public GameDetailActivity() {
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer(this);
        this.viewModel$delegate = new e0<>(x.a(GameDetailViewModel.class),
                new ViewModelStoreProducer(this),
                factoryProducer);
    }

    /**
     * Requests detail data for mPackageName, which is null when the intent carried no extra, then
     * hands each game bean from getMGame() to the callback below.
     */
    private final void bindData() {
        this.getViewModel().initDetailData(this.mPackageName);
        this.getViewModel().getMGame().a(this, bean -> {

            getBinding().ratingBar.setStar(
                    bean.averageStar);
            List<String> imageList = bean.imageList;
            // With no image list, only the rating is set; the list and all tab texts keep their
            // previous state.
            if (imageList != null) {
                List<String> it = imageList;
                l.b(it, "it.imageList");
                this.initList(it);
                // Both tabs set: show download count and version, hide timeText. Exactly one set:
                // show only timeText with that tab. Neither set: visibility stays as laid out.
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
     * Each call installs a new adapter and layout manager. Any earlier decoration is passed to
     * recyclerView.b before a new one is created, so itemDecoration always holds the latest.
     */
    private final void initList(List<String> data) {
        GameImageAdapter adapter = new GameImageAdapter(this);
        LinearLayoutManager layManager = new LinearLayoutManager(this);
        layManager.setOrientation((RecyclerView.HORIZONTAL));
        getBinding().recyclerView.setLayoutManager(layManager);
        getBinding().recyclerView.setAdapter(adapter);
        if (this.itemDecoration != null) {
            RecyclerView recyclerView = this.getBinding().recyclerView;
            ImageItemDecoration oldDecoration = this.itemDecoration;
            l.a(oldDecoration);
            recyclerView.b(oldDecoration);
        }

        this.itemDecoration = new ImageItemDecoration(this);
        RecyclerView recyclerView = this.getBinding().recyclerView;
        ImageItemDecoration newDecoration = this.itemDecoration;
        l.a(newDecoration);
        recyclerView.a(newDecoration);
        // Data is supplied only after the adapter is attached to the list.
        adapter.notifyDatas(data);
    }

    private final void initView() {
        // Both the cover image and the tag text simply close this screen.
        this.getBinding().coverImage.setOnClickListener(view -> GameDetailActivity.this.finish());
        this.getBinding().tagText.setOnClickListener(view->{
            GameDetailActivity.this.finish();
        });
        // When bean.unInstall is true, this tracks game_install and starts a download. Otherwise,
        // including a null bean, it tracks game_startup and launches the package, which is then
        // null.
        this.getBinding().priceText.setOnClickListener(view->{
            PhoneGameBean bean = (PhoneGameBean) this.getViewModel().getMGame().a();
            boolean isDownload = true;
            if (bean == null || !bean.unInstall) {
                isDownload = false;
            }
            String noValue = null;
            if (isDownload) {
                AnalyticsHelper.trackEventWithParams("game_center", "game_install", "interact", EventParamBuilder.buildGameParams(bean == null ?
                        noValue : bean.appName, bean == null ? noValue : bean.packageName));
                DownloadLauncher.INIT.launchDownload(this, bean == null ?
                        noValue : bean.packageName, bean == null ? null : bean.versionCode, bean == null ?
                        noValue : bean.appName, bean == null ?
                        noValue : bean.iconUrl);
            } else {
                AnalyticsHelper.trackEventWithParams("game_center", "game_startup", "log", EventParamBuilder.buildGameParams(bean == null ?
                        noValue : bean.appName, bean == null ? noValue : bean.packageName));
                UiUtils.launchApp((Context)this,
                        bean == null ? noValue : bean.packageName);
            }
        });
    }

    /**
     * Valid only after onCreate has called setBinding; while binding is null this path ends in a
     * throw.
     */
    public final GameDetailBinding getBinding() {
        GameDetailBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            l.e("binding");
            throw null;
        }
    }

    public final GameDetailViewModel getViewModel() {
        return (GameDetailViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The package name must be read before bindData, which uses it.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.mPackageName = intent.getStringExtra(KEY_PACKAGE);
        }

        GameDetailBinding inflated = GameDetailBinding.inflate(this.getLayoutInflater());
        l.b(inflated, "inflate(layoutInflater)");
        this.setBinding(inflated);
        // The binding must be set before initView and bindData, since both go through
        // getBinding().
        this.getBinding().setLifecycleOwner(this);
        this.getBinding().setViewModel(this.getViewModel());
        this.setContentView(this.getBinding().getRoot());
        this.initView();
        this.bindData();
    }

    @Override
    public void onInstallReceive(String packageName, boolean isInstall) {
        l.c(packageName, "packageName");
        Logger.logInfo("onInstallReceive  packageName:" + packageName + "  isInstall" + isInstall);
        this.getViewModel().onInstallReceive(packageName, isInstall);
    }

    public final void setBinding(GameDetailBinding binding) {
        l.c(binding, "<set-?>");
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
         * Entry point for this screen; packageName travels under KEY_PACKAGE.
         */
        public final void startActivity(String packageName, Context context) {
            l.c(packageName, "packageName");
            l.c(context, "context");
            Intent intent = new Intent(context,  GameDetailActivity.class);
            intent.putExtra(GameDetailActivity.KEY_PACKAGE, packageName);
            context.startActivity(intent);
        }

        public Companion() {
        }

        public Companion(g_2 $constructor_marker) {
            this();
        }
    }

    /**
     * 继承于ItemDecoration
     * 这种方法适用于该布局的间距不变；使用该方法可简单而快速的设置布局元素间的间距。
     */
    public static final class ImageItemDecoration extends RecyclerView.n {
        public Context context;

        public ImageItemDecoration( Context context) {
            super();
            l.c(context, "context");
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
                RecyclerView.a0 state) {
            l.c(outRect, "outRect");
            l.c(view, "view");
            l.c(parent, "parent");
            l.c(state, "state");

            //获取item位置
            int position = parent.e(view);

            //设置间距
            outRect.top = UiUtils.dipToPx(this.context, 16);
            // Every item gets 16dp on top and 3.5dp on the right; only position 0 also gets 16dp
            // on the left. The row therefore starts 16dp in, and neighbours sit 3.5dp apart.
            if (position == 0) {
                outRect.left = UiUtils.dipToPx(this.context, 16);
            }

            outRect.right = UiUtils.dipToPx(this.context, 3.5f);

        }

        public final void setContext(Context context) {
            l.c(context, "<set-?>");
            this.context = context;
        }
    }
}
