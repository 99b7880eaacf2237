/*
 * A tab fragment that inflates its data-binding layout and, once the view exists, copies the k_st
 * and K_id_str arguments into mSt and mIdStr. initView and onRemove do nothing, and onBackPressed
 * returns false.
 */
package com.syteza.legion.ui.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syteza.legion.base.ui.base.LeBaseFragment;

public final class GamePadFrg extends LeBaseFragment {

    public static final Companion Companion = new Companion();
    /**
     * Tag the host activity uses to pick this fragment, also set as its content view tag.
     */
    public static final String FLG = "GamePadFrg";
    public String mSt;
    public String mIdStr;

    @Override
    public void initView() {

    }

    private void bundleData(Bundle bundle) {
        mSt = (String) bundle.get("k_st");
        mIdStr = (String) bundle.get("K_id_str");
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
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, 2131558495, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Arguments are optional here. Without them, both fields stay null.
        if (getArguments() != null) {
            bundleData(getArguments());
        }
        initView();
    }

    public static final class Companion {

        public Companion() {
        }
    }
}
