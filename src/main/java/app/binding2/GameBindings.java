/*
 * Static binding adapters that fill views from a PhoneGameBean. The icon is loaded through Glide
 * with rounded corners. A text view shows one field of the bean, chosen by that view's own id. The
 * install state picks one of two string resources. Every adapter returns without touching the view
 * when the bean is null.
 */
package app.binding2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.hardware.SystemUtils;
import app.hardware.UiUtils;

import com.syteza.legion.bean.PhoneGameBean;

public final class GameBindings {

    public static final void loadGameIcon(ImageView imageView, PhoneGameBean game) {
        if (game == null) return;
        // The corner radius is 10dp, converted to pixels for this view's display, so the rounding
        // keeps the same visual size on any screen density.
        Glide.with(imageView).load(game.iconUrl).apply(new RequestOptions().transform(new RoundedCorners(UiUtils.dpToPx(imageView.getContext(), 10.0F)))).into(imageView);
    }

    public static final void bindGameStats(TextView textView, PhoneGameBean game) {
        // The bindings pass null until the game LiveData has a value.
        if (game == null) return;
        // One adapter serves several text views: the id decides which field is written, and ids
        // with no case here leave the text as it was.
        switch (textView.getId()) {
            case 2131362122:
                // The download count and the formatted size are joined by " | " in a single
                // string.
                textView.setText(game.downloadCount + " | " + SystemUtils.formatFileSize(game.size));
                break;
            case 2131362124:
                textView.setText(game.appName);
                break;
            case 2131362127:
                // A null or empty tab leaves whatever text the view already shows.
                if (!TextUtils.isEmpty(game.gameTab)) {
                    textView.setText(game.gameTab);
                    break;
                }
                break;
            case 2131362128:
                if (!TextUtils.isEmpty(game.paymentTab)) {
                    textView.setText(game.paymentTab);
                }
            // A paymentTab case falls through into these empty cases, which only break, so it
            // writes nothing more.
            case 2131362129:
            case 2131362131:
            case 2131362132:
            case 2131362134:
            default:
                break;
            case 2131362130:
                // The bean stores seconds and formatDuration is given milliseconds, so an
                // avgSeconds of 90 is passed as 90000.
                textView.setText(SystemUtils.formatDuration(game.avgSeconds * 1000));
                break;
            case 2131362133:
                textView.setText(SystemUtils.formatDuration(game.maxSeconds * 1000));
                break;
            case 2131362136:
                textView.setText(SystemUtils.formatDuration(game.sumSeconds * 1000));
                break;
        }

    }

    public static final void bindInstallState(TextView textView, PhoneGameBean game) {
        if (game == null) return;
        // The string resource follows only the unInstall flag.
        if (game.unInstall) {
            textView.setText(2131886808);
        } else {
            textView.setText(2131886838);
        }

    }
}
