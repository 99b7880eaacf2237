/*
 * Reads the stored account id from the main preference store, giving "" when none is saved.
 */
package app.core;

public class AccountIdHelper {
    public static String getAccountId() {
        return PrefStore.openMain().getString("lenovo_id","");
    }
}
