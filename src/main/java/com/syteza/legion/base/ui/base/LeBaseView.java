/*
 * Acts as a small view controller that is not a Fragment. It holds a parent ViewGroup and a
 * content view, attaches and detaches the content view, and turns window attach and detach events
 * into the initView and onRemove hooks. Each addToParent variant first removes the content view
 * from the parent, so a repeated call re-adds it instead of inserting it twice. Every operation
 * that touches the parent silently does nothing while either the parent or the content view is
 * null.
 */
package com.syteza.legion.base.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LeBaseView {
    /**
     * 布局父视图
     */
    public ViewGroup parentView;

    /**
     * 当前布局
     */
    public View contentView;

    public Context mContext;

    /**
     * Leaves contentView null; call setContentView before findView or addToParent.
     */
    public LeBaseView(Context context, ViewGroup parentView) {
        this.parentView = parentView;
        this.mContext = context;
    }

    public LeBaseView(Context context, ViewGroup parentView, int layout) {
        this.parentView = parentView;
        this.mContext = context;
        // Inflated with a null root, so the layout root's layout_ attributes are not applied until
        // it is added with params or defaults.
        contentView = LayoutInflater.from(context).inflate(layout, null);
        contentView.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Field initializers run before constructor bodies, so this listener already exists when the
     * constructors register it.
     */
    public View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Fires on every attach, so initView can run again after a remove and re-add.
            initView();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            onRemove();
        }
    };


    public boolean isRemove() {
        // True when there is no content view or it is not in a window; a view inside a detached
        // parent also counts as removed.
        return !(contentView != null && contentView.isAttachedToWindow());
    }

    /**
     * 是否已添加到 parent
     */
    public boolean hasParent() {
        // Checks for any parent, not specifically parentView.
        return (parentView != null && contentView != null && contentView.getParent() != null);
    }

    /**
     * 添加当前 view 到 parent
     */
    public void addToParent() {
        if (parentView != null && contentView != null) {
            remove();
            parentView.addView(contentView);
        }
    }

    /**
     * 添加当前 view 到 parent
     */
    public void addToParent(int index) {
        if (parentView != null && contentView != null) {
            remove();
            parentView.addView(contentView, index);
        }
    }


    /**
     * 添加当前 view 到 parent
     */
    public void addToParent(ViewGroup.LayoutParams params) {
        if (parentView != null && contentView != null) {
            remove();
            parentView.addView(contentView, params);
        }
    }

    /**
     * 添加当前 view 到 parent
     */
    public void addToParent(ViewGroup.LayoutParams params, int index) {
        if (parentView != null && contentView != null) {
            remove();
            parentView.addView(contentView, index, params);
        }
    }

    public void remove() {
        if (parentView != null && contentView != null) {
            parentView.removeView(contentView);
        }
    }

    public void initView() {

    }

    public void onRemove() {
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public <T extends View> T findView(int res) {
        // Throws NullPointerException while contentView is null, and returns null when the id is
        // not found.
        return contentView.findViewById(res);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replacing contentView does not take the previous view out of parentView; call remove first.
     */
    public void setContentView(int layoutRes) {
        contentView = LayoutInflater.from(mContext).inflate(layoutRes, null);
        contentView.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        contentView.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }
}
