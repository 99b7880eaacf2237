/*
 * Builds the update-check page from values cached in PrefStore. An empty "version" string means no
 * update is pending, so only the installed version is shown. Otherwise the stored title, content
 * and version are shown along with an install button. The button's state follows the
 * "isDownloading" flag in three places: when the view is built, on each onResume, and on each
 * broadcast that mReceiver gets while the fragment is resumed. The receiver is registered in
 * onResume and unregistered in onPause, so those two calls must stay paired.
 */
package com.syteza.legion.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.PrefStore;
import app.core.tracking.AnalyticsHelper;
import app.hardware.DeviceInfo2;

import com.syteza.legion.R;
import com.syteza.legion.ui.main.MainHelper;

public class CheckFragment extends Fragment {
    /**
     * The button is kept in a field so that onResume and mReceiver can update the same button
     * built in onCreateView; it is null until onCreateView runs.
     */
    public Button install;
    public CheckFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context mContext = getContext();
        View  root =inflater.inflate(R.layout.fragment_check,container,false);
        TextView title = (TextView) root.findViewById(R.id.title_update);
        install = (Button) root.findViewById(R.id.install_button);
        TextView version_content = (TextView) root.findViewById(R.id.version_content);
        // The empty default means a missing key is treated the same as no pending update.
        String version = PrefStore.getInstance().getString("version", "");
        if(TextUtils.isEmpty(version)){
            title.setText(R.string.latest_version);
            // In this branch the formatted version is the installed app's own version name.
            String format = getString(R.string.current_version, DeviceInfo2.getVersionName(getContext()));
            install.setVisibility(View.GONE);
            version_content.setVisibility(View.VISIBLE);
            version_content.setText(format);
        }else {
            // The stored title set a few lines below replaces this text; an empty stored title
            // leaves the heading blank.
            title.setText(R.string.found_new_vension);
            String titletext = PrefStore.getInstance().getString("title", "");
            String contentext = PrefStore.getInstance().getString("content", "");
            title.setText(titletext);
            // Here the format uses the stored update version, but version_content is hidden, so
            // this text is set while the view is not shown.
            String format = getString(R.string.current_version, version);
            version_content.setVisibility(View.GONE);
            version_content.setText(format);
            install.setVisibility(View.VISIBLE);
            TextView version_title = (TextView) root.findViewById(R.id.version_title);
            version_title.setVisibility(View.VISIBLE);
            TextView version_content_detail = (TextView) root.findViewById(R.id.version_content_detail);
            version_content_detail.setVisibility(View.VISIBLE);
            version_content_detail .setText(contentext);
            // If a download is already running when the view is built, the button starts disabled
            // and gray with the download_more label.
            if(PrefStore.getInstance().getBoolean("isDownloading",false)){
                install.setText(R.string.download_more);
                install.setEnabled(false);
                install.setTextColor(Color.GRAY);
            }
            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at tap time because a download may have started after
                    // the view was built. If one is running, the disabled look is applied again
                    // instead of starting a second download with the stored url and md5.
                    if(!PrefStore.getInstance().getBoolean("isDownloading",false)){
                        String url = PrefStore.getInstance().getString("url", "");
                        String md5 = PrefStore.getInstance().getString("md5", "");
                        MainHelper.downloadUpdatePkg(mContext, url, md5);
                        AnalyticsHelper.trackEvent2("setting_center", "update_click", "log");
                    }else {
                        install.setText(R.string.download_more);
                        install.setEnabled(false);
                        install.setTextColor(Color.GRAY);
                    }



                }
            });

        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregisters what onResume registered; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lenovo.legionzone.downloading");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app itself.
        getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        boolean isDownloading=PrefStore.getInstance().getBoolean("isDownloading",false);
        String  version = PrefStore.getInstance().getString("version", "");
        // The button is refreshed only when an update version is stored; without one it stays GONE
        // from onCreateView. install is already set here because onCreateView runs before
        // onResume.
        if(!TextUtils.isEmpty(version)){
            if(isDownloading){
                install.setText(R.string.download_more);
                install.setEnabled(false);
                install.setTextColor(Color.GRAY);
            }else {
                install.setText(R.string.download_now);
                install.setEnabled(true);
                install.setTextColor(Color.WHITE);
            }
        }

    }

    // Updates the install button when the download state changes
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("test","receive  "+ intent.getAction());
            // The extra defaults to false, so a broadcast without it turns the button back to the
            // enabled white download_now state.
            boolean isDownloading = intent.getBooleanExtra("isDownloading", false);
            if(isDownloading){
                install.setText(R.string.download_more);
                install.setEnabled(false);
                install.setTextColor(Color.GRAY);
            }else {
                install.setText(R.string.download_now);
                install.setEnabled(true);
                install.setTextColor(Color.WHITE);
            }
        }
    };

}
