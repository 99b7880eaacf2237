package app.binding2;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.n.q.d.z;
import c.a.a.r.f_2;

import app.hardware.SystemUtils;
import app.hardware.UiUtils;

import com.syteza.legion.bean.PhoneGameBean;

public final class GameBindings {

    /**
     * Icon corners are rounded by 10 dp, converted to pixels for this view's density.
     */
    public static final void loadGameIcon(ImageView imageView, PhoneGameBean game) {
        c.a.a.b_2.a(imageView).a(game.iconUrl).a(new f_2().a(new z(UiUtils.dpToPx(imageView.getContext(), 10.0F)))).a(imageView);
    }

    public static final void bindGameStats(TextView textView, PhoneGameBean game) {
        // The view's id selects which game field it shows, so one binding serves several views.
        switch (textView.getId()) {
            case 2131362122:
                // For downloadCount 120 this shows "120 | " followed by the formatted size.
                textView.setText(game.downloadCount + " | " + SystemUtils.formatFileSize(game.size));
                break;
            case 2131362124:
                textView.setText(game.appName);
                break;
            case 2131362127:
                // An empty gameTab leaves the view's current text untouched.
                if (!TextUtils.isEmpty(game.gameTab)) {
                    textView.setText(game.gameTab);
                    break;
                }
                break;
            case 2131362128:
                // There is no break, so execution falls into the empty cases below, which only
                // break.
                if (!TextUtils.isEmpty(game.paymentTab)) {
                    textView.setText(game.paymentTab);
                }
            case 2131362129:
            case 2131362131:
            case 2131362132:
            case 2131362134:
            // These ids and any unlisted id leave the text unchanged.
            default:
                break;
            case 2131362130:
                textView.setText(SystemUtils.formatDuration(game.avgSeconds));
                break;
            case 2131362133:
                textView.setText(SystemUtils.formatDuration(game.maxSeconds));
                break;
            case 2131362136:
                textView.setText(SystemUtils.formatDuration(game.sumSeconds));
                break;
        }

    }

    public static final void bindInstallState(TextView textView, PhoneGameBean game) {
        // Picks one of two string resources depending on unInstall.
        if (game.unInstall) {
            textView.setText(2131886808);
        } else {
            textView.setText(2131886838);
        }

    }
}
