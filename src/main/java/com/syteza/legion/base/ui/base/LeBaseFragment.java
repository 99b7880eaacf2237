/*
 * Collects arguments in pendingParams through chained calls, moves them into the fragment's
 * arguments in addArguments, and puts the fragment into a container in commit. show and hide
 * toggle a fragment that is already added. onDestroyView calls onRemove as the hook for
 * subclasses.
 */
package com.syteza.legion.base.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

/**
 * Fragment sibling of LeBaseView: a tag and arguments set by chained calls, then committed into a
 * container of the activity in place of what it shows.
 */
public abstract class LeBaseFragment extends Fragment {

    public String contentViewTag;

    public Bundle pendingParams;

    public LeBaseFragment contentViewTag(String tag) {
        this.contentViewTag = tag;
        return this;
    }

    public LeBaseFragment params(String key, Object value) {
        if (pendingParams == null) {
            pendingParams = new Bundle();
        }
        // Integer is tested before the Serializable branch so that it is stored as an int. Any
        // other Serializable, such as a Float, is stored as Serializable. Null and
        // non-serializable values are skipped silently.
        if (value instanceof Integer) {
            pendingParams.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            pendingParams.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            pendingParams.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            pendingParams.putLong(key, (Long) value);
        } else if (value instanceof Serializable) {
            pendingParams.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    public LeBaseFragment addArguments() {
        // setArguments throws once the fragment's state is saved, so in that case the params are
        // not applied and stay pending.
        if (pendingParams != null && !isStateSaved()) {
            setArguments(pendingParams);
            pendingParams = null;
        }
        return this;
    }

    public void commit(FragmentActivity activity, int containerId) {
        addArguments();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, this, contentViewTag)
                .commitAllowingStateLoss();
    }

    public void show(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
    }

    public void hide(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    public void initView() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onRemove() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onRemove();
    }
}
