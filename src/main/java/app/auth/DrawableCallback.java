/*
 * Receives a loaded avatar as a Drawable; CallbackRegistry holds one such callback.
 */
package app.auth;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onAvatarLoaded(Drawable avatar);
}
