package app.ui.util;

/**
 * The stored account and whether it may be used.
 */
public class AccountInfo {
    public String name;
    public boolean enabled;
}
