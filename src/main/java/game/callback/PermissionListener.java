/*
 * Single-method listener that receives one boolean allow state when it changes.
 */
package game.callback;

public interface PermissionListener {

    void onChanged(boolean isAllow);

}
