/*
 * Shows a grid of two game option tiles and fires an implicit intent for the tapped tile: position
 * 0 sends ACTION_HIGHLIGHT and position 1 sends ACTION_BARRAGE. The root view is cached in
 * rootView and built only the first time onCreateView runs, so later calls return the same view
 * without rebuilding the list and adapter. The static startGamesLobby opens a content URI route
 * through its own action and does not use the fragment's state. When no activity handles an
 * intent, the exception is caught and logged instead of crashing.
 */
package com.syteza.legion.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.hardware.Logger;

import com.syteza.legion.R;
import com.syteza.legion.bean.GameItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏设置
 */
public class GameFragment extends Fragment {

    public GridView gridView;
    public List<GameItemBean> gameItemBeanList;
    public BaseAdapter gameAdapter;
    public final String HIGHLIGHT = "highlight";
    public final String BARRAGE = "barrage";
    /**
     * The click listener reads these action strings when a tile is tapped.
     */
    public String ACTION_HIGHLIGHT = "com.syteza.game.options.ACTION_HIGHLIGHT";
    public String ACTION_BARRAGE = "com.syteza.game.options.ACTION_BARRAGE";
    public View rootView;
    public GameFragment() {
    }

    private void initGameItem(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.mGridView);

        // The order of this list sets the positions that the click listener maps to actions, so
        // reordering it changes which action each tile sends.
        gameItemBeanList = new ArrayList<>();
        gameItemBeanList.add(new GameItemBean(R.drawable.highlight_bg, "高能回录"));
        gameItemBeanList.add(new GameItemBean(R.drawable.barrage_bg, "弹幕通知"));

        // 添加到Adapter
        gameAdapter = new GridViewAdapter(getActivity(), gameItemBeanList);
        // getActivity() supplies the inflater context, so this must run while the fragment is
        // attached, which holds during onCreateView.
        gridView.setAdapter(gameAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent();
                    // The grid holds two items, so taps arrive only with positions 0 and 1.
                    if(position == 0) {
                        i.setAction(ACTION_HIGHLIGHT);
                    } else if(position == 1) {
                        i.setAction(ACTION_BARRAGE);
                    }
                    try {
                        // ActivityNotFoundException is raised when no installed activity declares
                        // the action, and it is logged below with that action.
                        startActivity(i);
                    } catch (final ActivityNotFoundException e) {
                        e.printStackTrace();
                        Logger.logError("ActivityNotFoundException: No Activity found to handle Intent {" + i.getAction() + "}");
                    }
                }
        });
    }

    private void initView(View rootView) {
        initGameItem(rootView);
    }

    /**
     * The route is appended to a fixed content URI prefix, so route "x" yields the prefix followed
     * by "x"; the route is not encoded first.
     */
    public static void startGamesLobby(final Context ctx, final String route) {
        try {
            final Uri navUri = Uri.parse("content://zui.game/options/" + route);
            // Uses the caller's context, so it can run from outside this fragment.
            ctx.startActivity(
                    new Intent("com.syteza.game.ACTION_OPTIONS")
                            .addCategory(Intent.CATEGORY_DEFAULT).setData(navUri));
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
            Logger.logError("ActivityNotFoundException: No Activity found to handle Intent {content://zui.game/options/" + route + "}");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // After the first inflation, later calls skip initView and keep the adapter and listener
        // that were set the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_game_setting, container, false);
            initView(rootView);
        }
        return rootView;
    }

}
