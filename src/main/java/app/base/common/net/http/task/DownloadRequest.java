/*
 * Downloads one file on a TaskManager worker and reports each stage to a DownloadListener through
 * posts to the main thread. The setters must be called before start, and the file must be set,
 * because run uses it without a check. run checks the network type, reuses an already verified
 * file, or streams into a ".part" sibling, verifies its MD5, renames it over the target and opens
 * the package installer. The ".part" file is the state kept between attempts: a resumable request
 * continues from its length, while a non-resumable or overwriting one deletes it first.
 */
package app.base.common.net.http.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.base.common.net.http.DownloadError;
import app.thread.Priority;
import app.thread.TaskManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download: fetched into "<file>.part" (continued with a Range request when resumable),
 * checked against the MD5, moved to the file and handed to the package installer.
 */
public class DownloadRequest {
    /**
     * createNotificationChannel is called with this id on every progress update; Android keeps a
     * single channel per id.
     */
    private static final String CHANNEL_ID = "download";

    /**
     * The key under which DownloadManager keeps this request.
     */
    private final Object owner;
    private Bitmap icon;
    private String appName;
    private String title;
    /**
     * When set, run shows a progress notification while streaming.
     */
    private boolean foreground;
    private String url;
    private boolean allowMobile;
    private File file;
    /**
     * Keeps the ".part" file between attempts and turns a network failure into onPause instead of
     * onStop.
     */
    private boolean resumable;
    /**
     * A hex digest compared without regard to case; null or empty turns verification off.
     */
    private String md5;
    private boolean overwrite;

    public DownloadRequest(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * With overwrite false, a file already in place whose MD5 matches is installed without a new
     * download.
     */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /**
     * Returns at once; only the application context is captured, so the background task holds no
     * Activity.
     */
    public void start(Context context, DownloadListener listener) {
        Context appContext = context.getApplicationContext();
        TaskManager.getInstance().execute(Priority.NORMAL, () -> run(appContext, listener));
    }

    /**
     * Posts on one main looper run in the order posted, so listener events arrive in the order run
     * sends them.
     */
    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void run(Context context, DownloadListener listener) {
        // Checked before any file is touched; no capabilities for the active network counts as not
        // mobile.
        if (!allowMobile && isMobileNetwork(context)) {
            post(() -> listener.onStop(this, new DownloadError(DownloadError.MOBILE_NOT_ALLOWED, "mobile network")));
            return;
        }
        // An existing file that passes md5Matches goes straight to install with no network call.
        if (!overwrite && file.exists() && md5Matches(file)) {
            post(() -> listener.onComplete(this));
            install(context, listener);
            return;
        }
        File part = new File(file.getPath() + ".part");
        // Deleting the part makes its length 0, so no Range header is sent.
        if (!resumable || overwrite) {
            part.delete();
        }
        // With 400000 bytes already saved, the header becomes "bytes=400000-".
        long offset = part.length();
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            // Sent for any HTTP reply, even an error status; an IOException from execute skips it.
            post(() -> listener.onConnected(this));
            if (!response.isSuccessful()) {
                post(() -> listener.onStop(this, new DownloadError(DownloadError.HTTP, "HTTP " + response.code())));
                post(() -> listener.onDisconnected(this));
                return;
            }
            // A server that ignores the range sends the whole file again.
            boolean append = response.code() == 206;
            // Only 206 appends; a 200 reply truncates the part and counts from 0.
            long done = append ? offset : 0;
            ResponseBody body = response.body();
            // After a 206 the body length is what remains, so offset 400 plus 600 remaining gives
            // max 1000.
            long max = done + body.contentLength();
            post(() -> listener.onStart(this));
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                int read;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long progress = done;
                    // Posted once per buffer read, so up to one message per 8192 bytes.
                    post(() -> listener.onProgress(max, progress));
                    // 250 of 1000 bytes gives 25; the notification is redrawn only when this whole
                    // percent changes.
                    int percent = max > 0 ? (int) (done * 100 / max) : 0;
                    if (foreground && percent != lastPercent) {
                        lastPercent = percent;
                        notifyProgress(context, percent);
                    }
                }
            }
        } catch (IOException e) {
            // getMessage can be null; String.valueOf turns it into the text "null".
            DownloadError error = new DownloadError(DownloadError.NETWORK, String.valueOf(e.getMessage()));
            // One runnable, so pause or stop and the disconnect arrive together and in this order.
            post(() -> {
                if (resumable) {
                    listener.onPause(this);
                } else {
                    listener.onStop(this, error);
                }
                listener.onDisconnected(this);
            });
            return;
        }
        // The response is closed by now, so the connection is over even though checks remain.
        post(() -> listener.onDisconnected(this));
        // A failing part is deleted, so even a resumable download starts from zero next time.
        if (!md5Matches(part)) {
            part.delete();
            post(() -> listener.onStop(this, new DownloadError(DownloadError.MD5_MISMATCH, "md5 mismatch")));
            return;
        }
        // The old file is removed first, so the rename does not have to replace an existing file.
        file.delete();
        if (!part.renameTo(file)) {
            post(() -> listener.onStop(this, new DownloadError(DownloadError.FILE, "cannot move " + part)));
            return;
        }
        // Posted before install, so onComplete always reaches the listener ahead of
        // onCompleteInstall or onErrorInstall.
        post(() -> listener.onComplete(this));
        install(context, listener);
    }

    private boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * No MD5 given means nothing to check against.
     */
    private boolean md5Matches(File target) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        try (InputStream in = new FileInputStream(target)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // BigInteger with signum 1 reads the digest as positive, and %032x restores leading
            // zeros, so a digest starting 0x0a gives "0a...".
            String hex = String.format("%032x", new BigInteger(1, digest.digest()));
            return hex.equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file counts as a mismatch.
            return false;
        }
    }

    private void notifyProgress(Context context, int percent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(percent < 100);
        if (icon != null) {
            builder.setSmallIcon(Icon.createWithBitmap(icon));
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
        }
        // The id comes from the path, so each target file keeps one notification that later
        // updates replace.
        manager.notify(file.getPath().hashCode(), builder.build());
    }

    /**
     * Opens the package installer on the file through the app's DownerFileProvider.
     */
    private void install(Context context, DownloadListener listener) {
        try {
            // The authority must match the provider declared for the app; FileProvider throws
            // IllegalArgumentException for a file outside its configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".downer.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            // Only means the installer screen was opened, not that the package was installed.
            post(() -> listener.onCompleteInstall(this));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            post(() -> listener.onErrorInstall(this, new DownloadError(DownloadError.INSTALL, String.valueOf(e.getMessage()))));
        }
    }
}
