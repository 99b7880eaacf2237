/*
 * Opens on the phone tab and lets the user switch between phone, PC and pad fragments, each
 * committed into the same container with the two intent extras passed on as fragment parameters.
 * Companion.startActivity puts those extras into the launching intent. onCreate reads them in
 * bundleData before initView wires the click listeners. clickChangeFrg then reuses one cached
 * fragment per tab, creating the PC and pad ones on first use. Both the start and each switch to
 * the PC tab log a show event.
 */
package com.syteza.legion.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.legionzone.R;
import com.syteza.legion.StyleActivity;
import com.syteza.legion.base.ui.base.LeBaseFragment;

import app.core.AccountIdHelper;
import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;

/**
 * Hosts three tabs (phone, PC, pad) that swap a fragment into game_child_parent; exactly one
 * tab item is highlighted at a time.
 */
public final class GameActivity extends StyleActivity {

    public static final Companion Companion = new Companion();
    /**
     * These keys serve as both intent extras and fragment parameters. The fragments read their
     * arguments with the same literal strings, so a change here must be matched there.
     */
    public static final String K_ST = "k_st";
    public static final String K_ID_STR = "K_id_str";
    /**
     * Raw extras from the launching intent, null when absent, forwarded unchanged to whichever
     * fragment is committed.
     */
    public String mSt;
    public String mIdStr;
    /**
     * One instance per tab, kept so that switching back reuses the same fragment. phoneFrg is set
     * in bundleData, and the other two on their first selection.
     */
    public GamePhoneFrg phoneFrg;
    public GamePcFrg pcFrg;
    public GamePadFrg padFrg;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558435);
        bundleData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Must run after setContentView, since it looks up the tab items. It must also run before any
     * tab switch, because it fills mSt and mIdStr, which every commit forwards. The phone fragment
     * is committed first and its tab highlighted, while the other two get color 0, which is fully
     * transparent.
     */
    private void bundleData() {
        mSt = getIntent().getStringExtra(K_ST);
        mIdStr = getIntent().getStringExtra(K_ID_STR);
        GamePhoneFrg gamePhoneFrg = (GamePhoneFrg) new GamePhoneFrg(). contentViewTag(GamePhoneFrg.FLG);
        phoneFrg = gamePhoneFrg;
        gamePhoneFrg.params(K_ST, mSt).params(K_ID_STR, mIdStr).commit(this, R.id.game_child_parent);
        ((LinearLayout) findViewById(R.id.game_phone_item)).setBackgroundColor(
                getColor(2131099902));
        ((LinearLayout) findViewById(R.id.game_pc_item)).setBackgroundColor(0);
        ((LinearLayout) findViewById(R.id.game_pad_item)).setBackgroundColor(0);

        // Logs the show event with the account id as a parameter.
        AnalyticsHelper.trackEventWithParams(
                "show", "spGame_show", "log",
                EventParamBuilder.buildLidParams( AccountIdHelper.getAccountId(), ""));
    }

    /**
     * The back icon and the title text both close the activity. Each tab item routes its fragment
     * tag to clickChangeFrg.
     */
    private void initView() {
        ((ImageView) findViewById(R.id.game_iv_back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_game_title_text)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        ((LinearLayout) findViewById(R.id.game_phone_item)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                clickChangeFrg(GamePhoneFrg.FLG);
            }
        });
        ((LinearLayout) findViewById(R.id.game_pc_item)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                clickChangeFrg(GamePcFrg.FLG);
            }
        });
        ((LinearLayout) findViewById(R.id.game_pad_item)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                clickChangeFrg(GamePadFrg.FLG);
            }
        });
    }

    // Shows the fragment for the given tag and highlights its tab item
    private void clickChangeFrg(String str) {
        // The hashCode switch only narrows the choice. The equals check inside each case decides,
        // so only the block whose tag matches str runs, and an unknown tag changes nothing.
        switch (str.hashCode()) {
            case -1777660358:
                if (str.equals(GamePadFrg.FLG)) {
                    // Created lazily on first selection and then cached. Params are set again on
                    // every switch before the commit.
                    if (padFrg == null) {
                        padFrg = (GamePadFrg) new GamePadFrg().contentViewTag(GamePadFrg.FLG);
                    }
                    LeBaseFragment padFragment = padFrg;
                    if (padFragment != null) {
                        padFragment.params(K_ST, mSt).params(K_ID_STR, mIdStr).commit(this, R.id.game_child_parent);
                    }
                    ((LinearLayout) findViewById(R.id.game_phone_item)).setBackgroundColor(0);
                    ((LinearLayout) findViewById(R.id.game_pc_item)).setBackgroundColor(0);
                    ((LinearLayout) findViewById(R.id.game_pad_item)).setBackgroundColor(
                            getColor(2131099902));
                }
            case -1304237770:
                if (str.equals(GamePcFrg.FLG)) {
                    if (pcFrg == null) {
                        pcFrg = (GamePcFrg) new GamePcFrg().contentViewTag(GamePcFrg.FLG);
                    }
                    LeBaseFragment pcFragment = pcFrg;
                    if (pcFragment != null) {
                        pcFragment.params(K_ST, mSt).params(K_ID_STR, mIdStr).commit(this, R.id.game_child_parent);
                    }
                    ((LinearLayout) findViewById(R.id.game_phone_item)).setBackgroundColor(0);
                    ((LinearLayout) findViewById(R.id.game_pc_item)).setBackgroundColor(
                            getColor(2131099902));
                    ((LinearLayout) findViewById(R.id.game_pad_item)).setBackgroundColor(0);

                    // Only the PC tab logs this event on a switch, and without the account
                    // parameters sent from bundleData.
                    AnalyticsHelper.trackEvent2(
                            "show", "spGame_show", "log");
                }
            case -960582913:
                if (str.equals(GamePhoneFrg.FLG)) {
                    // Normally already set by bundleData, so this creation only covers a null
                    // field.
                    if (phoneFrg == null) {
                        phoneFrg = (GamePhoneFrg) new GamePhoneFrg().contentViewTag(GamePhoneFrg.FLG);
                    }
                    LeBaseFragment phoneFragment = phoneFrg;
                    if (phoneFragment != null) {
                        phoneFragment.params(K_ST, mSt).params(K_ID_STR, mIdStr).commit(this, R.id.game_child_parent);
                    }
                    ((LinearLayout) findViewById(R.id.game_phone_item)).setBackgroundColor(
                            getColor(2131099902));
                    ((LinearLayout) findViewById(R.id.game_pc_item)).setBackgroundColor(0);
                    ((LinearLayout) findViewById(R.id.game_pad_item)).setBackgroundColor(0);
                }
        }
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * st and idStr reach mSt and mIdStr through the extras read in bundleData.
         */
        public static void startActivity(Context context, String st, String idStr) {
            Intent intent =
                    new Intent(context, GameActivity.class);
            intent.putExtra(GameActivity.K_ST, st);
            intent.putExtra(GameActivity.K_ID_STR, idStr);
            context.startActivity(intent);
        }
    }
}
