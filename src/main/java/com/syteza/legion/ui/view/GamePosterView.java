/*
 * Renders one game card in a carousel. It shows one of three states: an empty "no data" slot, a
 * loading placeholder, or the full poster with game details. bindData picks the state from the
 * bean it is given, then redraws only the parts flagged in the notifyType bit mask. showGameInfo
 * fades the details overlay and the launch button; the carousel's page transformer calls it while
 * scrolling. Taps are forwarded to one optional GameClickListener. The launch and more-info
 * handlers read the gameBean stored by the last bindData call.
 */
package com.syteza.legion.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import game.callback.NotifyType;
import app.hardware.GameCarousel;
import app.hardware.SystemUtils;
import app.hardware.UiUtils;
import app.ui.transform.ParallelogramTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.syteza.legion.R;
import com.syteza.legion.bean.PhoneGameBean;

import java.util.Date;

public class GamePosterView extends RelativeLayout {

    public GamePosterView(Context context) {
        super(context);
        init();
    }

    public GamePosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GamePosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each child view is bound once in init() from the inflated layout and is not reassigned
     * anywhere in this class.
     */
    public ImageView posterImage;
    public ConstraintLayout infoLayout;
    public ConstraintLayout noDataLayout;
    public TextView gameTimeText;
    public TextView gameTimeTip;
    public TextView gameNameText;
    public TextView gameTagText;
    public TextView toLoginText;
    public TextView toPermissionText;
    public ImageView posterShadow;
    public ImageView infoShadow;
    public ImageView launchAppBtn;
    public ImageView moreInfoBtn;
    public ImageView emptyBg;
    public ProgressBar loadingProgress;
    public TextView noDataMyInfo;
    public TextView noDataText;
    public TextView normalMyInfo;
    public ImageView defaultIcon;
    public TextView gameDownloadRecommend;
    public ImageView iconShadow;
    public ImageView iconBorder;
    public boolean isGameInfoShown = true;
    public ValueAnimator showInfoAnim;
    /**
     * This is the bean from the latest bindData call, possibly null. It is read later by the click
     * handlers and by showGameInfo, so it must always match what is on screen.
     */
    public PhoneGameBean gameBean;

    public GameClickListener listener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Callbacks for the taps on this card. onClickRecommend is reached from two views: the whole
     * no-data layout and the download-recommend text.
     */
    public interface GameClickListener {
        void onClickLaunch(View view, String gameName, String packageName);

        void onClickLogin(View view);

        void onClickPermission(View view);

        void onClickGameInfo(View view, String packageName);

        void onClickRecommend(View view);
    }


    /**
     * Runs from every constructor, so the child fields are never null once construction finishes.
     */
    private void init() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, the layout's children are added under this
        // RelativeLayout, and the lookups below search this view.
        final View view = layoutInflater.inflate(R.layout.game_poster_item, this, true);

        posterImage = view.findViewById(R.id.poster_img);
        infoLayout = view.findViewById(R.id.game_info_layout);
        gameTimeText = view.findViewById(R.id.game_time_text);
        gameNameText = view.findViewById(R.id.game_name);
        gameTagText = view.findViewById(R.id.game_tag_text);
        gameTimeTip = view.findViewById(R.id.game_time_tips);
        toLoginText = view.findViewById(R.id.to_login_text);
        toPermissionText = view.findViewById(R.id.to_permission_text);
        posterShadow = view.findViewById(R.id.poster_shadow);
        infoShadow = view.findViewById(R.id.info_shadow);
        launchAppBtn = view.findViewById(R.id.launch_app_btn);
        moreInfoBtn = view.findViewById(R.id.more_info_btn);
        emptyBg = view.findViewById(R.id.empty_img_bg);
        defaultIcon = view.findViewById(R.id.default_app_icon);
        noDataLayout = view.findViewById(R.id.no_data_poster_layout);
        loadingProgress = view.findViewById(R.id.loading_progress);
        normalMyInfo = view.findViewById(R.id.my_game_info_normal);
        noDataMyInfo = view.findViewById(R.id.my_game_info_no_data);
        noDataText = view.findViewById(R.id.no_game_info_text);
        iconShadow = view.findViewById(R.id.icon_shadow);
        iconBorder = view.findViewById(R.id.icon_border);
        gameDownloadRecommend =
                view.findViewById(R.id.game_download_recommend);

        // This handler and the more-info one dereference gameBean without a null check. They rely
        // on bindData having stored a non-null bean before the button can be tapped.
        launchAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickLaunch(view, gameBean.appName, gameBean.packageName);
                }
            }
        });

        moreInfoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGameInfo(v, gameBean.packageName);
                }

            }
        });

        toLoginText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLogin(v);
                }
            }
        });

        toPermissionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPermission(v);
                }
            }
        });

        noDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRecommend(v);
                }
            }
        });
        gameDownloadRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRecommend(v);
                }
            }
        });
        // Starts with the overlay fully transparent. gameBean is still null here, so the launch
        // button is also set to GONE.
        showGameInfo(0f);
    }

    public void setListener(GameClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes an alpha from 0 to 1, usually computed per frame by the page transformer from the
     * card's distance to the centre. Only the alpha changes the fade; the overlay views stay
     * VISIBLE.
     */
    public void showGameInfo(float alphaVaule) {
        infoLayout.setAlpha(alphaVaule);
        launchAppBtn.setAlpha(alphaVaule);
        posterShadow.setAlpha(alphaVaule);
        infoShadow.setAlpha(alphaVaule);
        infoLayout.setVisibility(View.VISIBLE);
        infoShadow.setVisibility(View.VISIBLE);
        posterShadow.setVisibility(View.VISIBLE);

        // A null bean or a placeholder package hides the launch button whatever the alpha, so an
        // empty slot never offers a launch.
        if (gameBean == null || gameBean.packageName.startsWith(GameCarousel.getPlaceholderPackageName())) {
            //空白占位坑位或者游戏初次加载尚未获得游戏信息
            launchAppBtn.setVisibility(View.GONE);
            launchAppBtn.setAlpha(0f);
        } else {
            launchAppBtn.setAlpha(alphaVaule);
            // At alpha 0 the button becomes GONE rather than just transparent, so a card that has
            // scrolled away cannot receive an invisible tap.
            if (alphaVaule == 0) {
                launchAppBtn.setVisibility(View.GONE);
            } else {
                launchAppBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * notifyType is read as a bit mask: each branch below redraws one area only when its bit is
     * set. For example, a mask with only the login-changed bit refreshes the play time and the top
     * tag but leaves the poster and the name as they were.
     */
    public void bindData(
            PhoneGameBean phoneGameBean, boolean loginStatus,
            boolean permissionStatus, int notifyType, int position, int currentItem) {
        // The bean is stored before the early returns, so a null or placeholder bean also replaces
        // the previous one for the click handlers and showGameInfo.
        this.gameBean = phoneGameBean;

        // The null check must come first, because handleEmptyData calls startsWith on the bean's
        // packageName.
        if (handleNoData(phoneGameBean)) {
            return;
        } else if (handleEmptyData(phoneGameBean)) {
            return;
        }
        // Clears whatever the no-data or placeholder states turned on, in case this card showed
        // one of them on an earlier bind.
        showNormalViews();
        //游戏封面图
        if ((notifyType & NotifyType.readLocalType()) > 0) {
            // With no poster URL (null or empty), the game icon is shown with 16dp rounded corners
            // over the empty background instead of the poster.
            if (gameBean.landPosterUrl == null || gameBean.landPosterUrl.length() <= 0){
                //如果没有获取到海报图,则展示默认图标
                posterImage.setVisibility(INVISIBLE);
                emptyBg.setVisibility(VISIBLE);
                defaultIcon.setVisibility(VISIBLE);
                RequestManager iconLoad = Glide.with(this);
                iconLoad.load(phoneGameBean.iconUrl)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(UiUtils.dpToPx(getContext(), 16F))))
                        .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The icon's shadow and border appear only after the icon loads. If the
                        // load fails they stay GONE, as showNormalViews left them.
                        iconShadow.setVisibility(View.VISIBLE);
                        iconBorder.setVisibility(View.VISIBLE);
                        // Returning false in both callbacks lets Glide still put the result into
                        // defaultIcon itself.
                        return false;
                    }
                }).into(defaultIcon);
            } else {
                posterImage.setVisibility(VISIBLE);
                defaultIcon.setVisibility(GONE);
                RequestManager load = Glide.with(this);
                // Crops the landscape poster into a parallelogram. The sizes are given in dp and
                // converted to pixels for this context.
                ParallelogramTransformation parallelogramTransformation =
                        new ParallelogramTransformation(UiUtils.dpToPx(getContext(), 48F),
                                new ParallelogramConner(UiUtils.dpToPx(getContext(), 8F),
                                        UiUtils.dpToPx(getContext(), 15F), false),
                                new ParallelogramConner(UiUtils.dpToPx(getContext(), 3F), true),
                                new ParallelogramConner(UiUtils.dpToPx(getContext(), 9F), false),
                                new ParallelogramConner(UiUtils.dpToPx(getContext(), 7F), false));


                // The same drawable is shown while the poster loads and if the load fails.
                load.load(gameBean.landPosterUrl)
                        .apply(RequestOptions.bitmapTransform(parallelogramTransformation))
                        .placeholder(R.drawable.push_img_fabu).error(R.drawable.push_img_fabu).into(posterImage);
            }

        }

        //游戏名
        if ((notifyType & NotifyType.readRecommendType()) > 0) {
            // The name is refreshed only when the recommend bit is set.
            gameNameText.setVisibility(View.VISIBLE);
            gameNameText.setText(phoneGameBean.appName);
        }
        // Play time depends on both login and permission, so either change bit redraws it.
        if ((notifyType & (NotifyType.readPermissionChangedType() | NotifyType.readLoginChangedType())) > 0) {
            showGameTime(gameTimeText, phoneGameBean, loginStatus, permissionStatus);
        }

        // The top tag is redrawn only on the login-changed bit, although it also depends on
        // permission.
        if ((notifyType & NotifyType.readLoginChangedType()) > 0) {
            showTopTip(gameTagText, phoneGameBean, loginStatus, permissionStatus);
        }

        // The centred page always shows its launch button at full opacity, even if the bean is a
        // placeholder.
        if (position == currentItem) {
            launchAppBtn.setVisibility(View.VISIBLE);
            launchAppBtn.setAlpha(1F);
        }
    }

    /**
     * Shows the no-data slot and returns true when the bean is null. Almost every other child is
     * hidden, so no detail from an earlier game stays visible.
     */
    private boolean handleNoData(PhoneGameBean gameBean) {
        if (gameBean == null) {
            gameTimeText.setVisibility(GONE);
            gameTimeTip.setVisibility(GONE);
            toPermissionText.setVisibility(GONE);
            toLoginText.setVisibility(GONE);
            gameTagText.setVisibility(GONE);
            emptyBg.setVisibility(GONE);
            gameNameText.setVisibility(GONE);
            launchAppBtn.setVisibility(GONE);
            loadingProgress.setVisibility(GONE);
            normalMyInfo.setVisibility(GONE);
            moreInfoBtn.setVisibility(GONE);
            iconShadow.setVisibility(GONE);
            iconBorder.setVisibility(GONE);
            noDataMyInfo.setVisibility(VISIBLE);
            noDataText.setVisibility(VISIBLE);
            //没有数据的坑位
            noDataLayout.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    private boolean handleEmptyData(PhoneGameBean gameBean) {
        // A package name starting with the carousel's placeholder prefix marks a slot whose game
        // info has not arrived yet. That slot shows a spinner over the empty background.
        if (gameBean.packageName.startsWith(GameCarousel.getPlaceholderPackageName())) {
            //占位坑位
            gameTimeText.setVisibility(GONE);
            gameTimeTip.setVisibility(GONE);
            toPermissionText.setVisibility(GONE);
            toLoginText.setVisibility(GONE);
            gameTagText.setVisibility(GONE);
            noDataLayout.setVisibility(GONE);
            gameNameText.setVisibility(GONE);
            noDataMyInfo.setVisibility(GONE);
            noDataText.setVisibility(GONE);
            moreInfoBtn.setVisibility(GONE);
            launchAppBtn.setVisibility(GONE);
            normalMyInfo.setVisibility(GONE);
            iconShadow.setVisibility(GONE);
            iconBorder.setVisibility(GONE);
            emptyBg.setVisibility(VISIBLE);
            loadingProgress.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Sets the base layout for a real game. The icon shadow and border start hidden, and the
     * poster branch of bindData may turn them on.
     */
    private void showNormalViews() {
        noDataLayout.setVisibility(GONE);
        emptyBg.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        noDataMyInfo.setVisibility(GONE);
        noDataText.setVisibility(GONE);
        iconShadow.setVisibility(GONE);
        iconBorder.setVisibility(GONE);
        moreInfoBtn.setVisibility(VISIBLE);
        normalMyInfo.setVisibility(VISIBLE);
    }

    private void showTopTip(TextView gameTagText, PhoneGameBean phoneGameBean,
                            boolean loginStatus, boolean permissionStatus) {
        // A tag is shown only when the user is both logged in and has granted permission;
        // otherwise it is hidden.
        if (!loginStatus || !permissionStatus) {
            gameTagText.setVisibility(GONE);
            return;
        }
        //如果登录，则可以根据用户的安装时间确定是否有满足
        long curTime = new Date().getTime();
        // Both are durations in milliseconds: one day is 86,400,000 and three days are
        // 259,200,000.
        long oneDay = 1000 * 24 * 3600;
        long threeDay = 3 * 24 * 3600 * 1000;
        long installTimeInterval = curTime - phoneGameBean.firstInstallTime;
        // Recent install is checked before recent play. For example, a game installed 2 days ago
        // and last started 1 day ago fails the first check and gets the second tag. One installed
        // 5 hours ago gets the first tag whatever its last start time.
        if (installTimeInterval < oneDay) {
            gameTagText.setVisibility(VISIBLE);
            gameTagText.setText("最新下载");
            return;
        }
        long lastLaunchInterval = curTime - phoneGameBean.lastStartTime;
        if (lastLaunchInterval < threeDay) {
            gameTagText.setVisibility(VISIBLE);
            gameTagText.setText("最近在玩");
            return;
        }
        gameTagText.setVisibility(GONE);
    }

    private void showGameTime(TextView gameTimeText, PhoneGameBean phoneGameBean,
                              boolean loginStatus, boolean permissionStatus) {
        // The login check comes before the permission check, so the login prompt wins when both
        // are missing.
        if (!loginStatus) {
            gameTimeText.setVisibility(View.VISIBLE);
            gameTimeTip.setVisibility(GONE);
            toPermissionText.setVisibility(GONE);
            toLoginText.setVisibility(View.VISIBLE);
            // Shows a fixed zero time. The trailing U+2000 is a wide space that pads the text from
            // whatever follows it.
            gameTimeText.setText("0h\u2000");
            return;
        }

        if (!permissionStatus) {
            gameTimeText.setVisibility(View.VISIBLE);
            gameTimeTip.setVisibility(GONE);
            toPermissionText.setVisibility(View.VISIBLE);
            toLoginText.setVisibility(GONE);
            gameTimeText.setText("0h\u2000");
            return;
        }
        gameTimeText.setVisibility(View.VISIBLE);
        gameTimeTip.setVisibility(View.VISIBLE);
        toPermissionText.setVisibility(GONE);
        toLoginText.setVisibility(GONE);
        // sumSeconds is converted to milliseconds before formatting, with the same padding space
        // added at the end.
        gameTimeText.setText(SystemUtils.formatDurationShort(phoneGameBean.sumSeconds * 1000) + "\u2000");
    }

}
