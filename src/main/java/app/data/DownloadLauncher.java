/*
 * Builds a deep link from a fixed template and opens it with an ACTION_VIEW intent to start a
 * store download.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store download launcher
 */
public enum DownloadLauncher {
    INIT;

    public String downloadUrlTemplate;

    DownloadLauncher() {
        // Placeholders are positional: 1 package name, 2 version code, 3 app name, 4 icon URL.
        // launchDownload URI-encodes only the last two.
        downloadUrlTemplate = "leapp://ptn/appmanager.do?page=download&dlpn=%1$s&dlvc=%2$s&dlname=%3$s&dlicon=%4$s&source=LegionZone";
    }

    /**
     * Launch store app in download mode
     * @param context activity context
     */
    public void launchDownload(Context context, String pkgName, String verCode, String appName, String iconUrl) {
        // Any failure, including having no activity to handle the link, is caught and only
        // printed, so the caller gets no error.
        try {
            String url = String.format(downloadUrlTemplate, pkgName, verCode, Uri.encode(appName), Uri.encode(iconUrl));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
