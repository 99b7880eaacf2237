/*
 * Hosts the settings screen, where a two-entry list chooses what the navigation host shows: entry
 * 0 navigates to CheckFragment and entry 1 to AboutFragment, each logging its own analytics event.
 * Before each navigation, the back stack is popped up to and including the graph's start
 * destination, so repeated taps do not pile up fragments. Both the back image and the settings
 * title finish the activity. The click listener paints the list highlight by hand, while
 * TitleAdapter paints the first highlight on entry 0.
 */
package com.syteza.legion.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import app.core.tracking.AnalyticsHelper;

import com.syteza.legion.R;
import com.syteza.legion.StyleActivity;
import com.syteza.legion.bean.TitleItemBean;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends StyleActivity {

    public static final String FRG_TAG = "SettingsActivity";
    public ListView lv;
    public List<TitleItemBean> titleItemBeanList;
    public NavController mNavigationSettings;
    public Context mContext;

    public static void startActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, SettingsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is stored for the color lookup inside the click listener.
        mContext = this;
        setContentView(R.layout.activity_settings);
        lv = findViewById(R.id.list);
        View navHost = findViewById(R.id.nav_settings_fragment);
        ImageView settings = findViewById(R.id.settings_back);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView dob = findViewById(R.id.settings_center);
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This must come after setContentView, because the controller is found from the host view
        // in that layout.
        mNavigationSettings = Navigation.findNavController(navHost);


        // List order fixes the positions the click listener checks, so index 0 must stay the
        // update entry and index 1 the about entry.
        titleItemBeanList = new ArrayList<>();
        titleItemBeanList.add(new TitleItemBean(R.drawable.update_icon, getApplicationContext().getResources().getString(R.string.settings_updata)));
        titleItemBeanList.add(new TitleItemBean(R.drawable.about_icon, getApplicationContext().getResources().getString(R.string.settings_about)));
        lv.setAdapter(new TitleAdapter(this, titleItemBeanList));
        // Single choice mode marks one row as checked, but the visible highlight comes from the
        // manual background painting below.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // The loop runs over the adapter count but reads children by visible index. This
                // matches positions only while every row is on screen and the list is not
                // scrolled.
                for (int i = 0; i < adapterView.getCount(); i++) {
                    View v = adapterView.getChildAt(i);
                    if (pos == i) {
                        v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Black20));
                    } else {
                        // Color value 0 is fully transparent, which clears the highlight from rows
                        // that were not tapped.
                        v.setBackgroundColor(0);
                    }
                }
                if (pos == 0) {
                    NavOptions.Builder builderSetting = new NavOptions.Builder();
                    // Passing true as the inclusive flag also removes the start destination, so
                    // only the chosen fragment stays on the stack.
                    builderSetting.setPopUpTo(mNavigationSettings.getGraph().getStartDestination(), true);
                    NavOptions options = builderSetting.build();
                    mNavigationSettings.navigate(R.id.CheckFragment, null, options);
                    AnalyticsHelper.trackEvent2("setting_center", "checkUpdate_click", "log");
                } else if (pos == 1) {
                    NavOptions.Builder builderSetting = new NavOptions.Builder();
                    builderSetting.setPopUpTo(mNavigationSettings.getGraph().getStartDestination(), true);
                    NavOptions options = builderSetting.build();
                    // This branch differs from the one above only in its target fragment and its
                    // analytics event name.
                    mNavigationSettings.navigate(R.id.AboutFragment, null, options);
                    AnalyticsHelper.trackEvent2("setting_center", "about_click", "log");
                }
            }
        });

    }

}
