/*
 * Lays out ViewPager2 pages so that neighbours overlap the centred page. Each page is moved
 * sideways, scaled and faded according to its offset from the centre. The offset is first
 * corrected for the pager's padding. It is also sent to the GamePosterView inside each page, so
 * that card's info overlay fades with the scroll.
 */
package com.syteza.legion.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syteza.legion.R;

/**
 * A {@link ViewPager2.PageTransformer} which scales pages down and fades them out as they
 * move away from the center when swiping
 */
public class OverlapScaleInTransformer implements ViewPager2.PageTransformer {
    /**
     * The scale of a page at or beyond one page from the centre. The centred page reaches a scale
     * of 1.
     */
    public static final float DEFAULT_MIN_SCALE = 0.85f;

    public float mMinScale = DEFAULT_MIN_SCALE;

    /**
     * Pages sit inside ViewPager2's internal RecyclerView, so the pager is two parents up. Any
     * other hierarchy throws.
     */
    private ViewPager2 requireViewPager(View page) {
        ViewParent parent = page.getParent();
        ViewParent parentParent = parent.getParent();

        if (parent instanceof RecyclerView && parentParent instanceof ViewPager2) {
            return (ViewPager2) parentParent;
        }
        throw new IllegalStateException(
                "Expected the page view to be managed by a ViewPager2 instance.");
    }

    @Override
    public void transformPage(View page, float position) {
        ViewGroup viewPager = requireViewPager(page);

        // The corrected position subtracts paddingLeft divided by the content width. With a
        // measured width of 1000 and padding of 100 on each side, 100/800 = 0.125 is subtracted,
        // so a raw position of 0.125 counts as centred.
        float pagerWidth = viewPager.getPaddingLeft();
        float w = viewPager.getPaddingRight();
        // 算出新的position
        float newPosition = position - (pagerWidth / (viewPager.getMeasuredWidth() - pagerWidth - w));
        // 获取单张图片的宽度
        float width = page.getWidth();
        // 相邻两个item重叠部分的大小。
        float overlapSize = width / (newPosition < 0 ? 1.4f : 1.7f);
        // Pages to the left overlap by less. With a page 700 wide, overlapSize is 500 when
        // newPosition is negative and about 411.8 otherwise.
        if (newPosition <= -1.0f) { // [-Infinity, -1]
            // 此时把item放在当前item的右侧。
            page.setTranslationX(overlapSize);
            // 缩放到最小，位于后面。
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setAlpha(0.2f);
        } else if (newPosition <= 1.0) { // (-1,1]
            // The scale grows linearly towards the centre. At a newPosition of ±0.5 it is 0.85 +
            // 0.15 × 0.5 = 0.925, and at 0 it is 1.
            float scaleFactor = Math.abs(1 - Math.abs(newPosition));
            float scale = (1 - mMinScale) * scaleFactor;
            float realOverlapSize = -overlapSize * newPosition;
            if (newPosition <= -0.5) {
                // (-1F, -0.5]
                float m = Math.abs(newPosition) - 0.5f;
                // This adds a small shift of 0 to 1 pixel in the outer half. For example, at -0.75
                // m is 0.25, al is 0.5, and the translation becomes 375.5 when overlapSize is 500.
                float al = Math.abs(m) / 0.5f;
                realOverlapSize = realOverlapSize + al;
                page.setTranslationX(realOverlapSize);
            } else if (newPosition <= 0) {
                // (-0.5, 0]
                page.setTranslationX(realOverlapSize);
            } else if (newPosition >= 0.5) {
                // [0.5,1]
                float m = Math.abs(newPosition) - 0.5f;
                float al = Math.abs(m) / 0.5f;
                realOverlapSize = realOverlapSize - al;
                page.setTranslationX(realOverlapSize);
            } else {
                // (0, 0.5)
                page.setTranslationX(realOverlapSize);
            }
            page.setScaleX(mMinScale + scale);
            page.setScaleY(scale + mMinScale);

            if (newPosition < 0) {
                // Left pages fade to 0.2 and right pages to 0.4. At ±0.5 the alpha is 0.6 on the
                // left and 0.7 on the right.
                float alpha = (1 - Math.abs(newPosition)) * 0.8f + 0.2f;
                page.setAlpha(alpha);
            } else if (newPosition > 0) {
                float alpha = (1 - Math.abs(newPosition)) * 0.6f + 0.4f;
                page.setAlpha(alpha);
            } else {
                page.setAlpha(1);
            }
        } else { // (1, +Infinity]
            // Pages more than one position to the right are moved left by overlapSize at minimum
            // scale. This mirrors the left-hand case above.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setTranslationX(-overlapSize);
            page.setAlpha(0.4f);
        }
        // Elevation falls with distance, so the centred page draws above the pages overlapping it.
        page.setElevation(-Math.abs(newPosition));

        float tmpAlpha = 1 - Math.abs(newPosition);
        // Outside ±1 the linear value would be negative, so it is clamped to 0.
        if (newPosition >= 1 || newPosition <= -1) {
            tmpAlpha = 0;
        }

        // Every page must contain a GamePosterView with the id main_game_poster. Its info overlay
        // gets alpha 1 at the centre, falling to 0 at one page away and beyond.
        GamePosterView gamePosterView = page.findViewById(R.id.main_game_poster);
        gamePosterView.showGameInfo(tmpAlpha);

    }

    public OverlapScaleInTransformer() {
    }

    public OverlapScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }
}
