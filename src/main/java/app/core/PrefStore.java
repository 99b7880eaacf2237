/*
 * Thin wrapper over SharedPreferences for three named stores. Each open method builds a new
 * wrapper, records it in the static instance field and returns it. Writes go through an editor
 * that applyEditor finishes. The constructor reads AppContext.application, so that must be set
 * first.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Build;

public class PrefStore {
    public static PrefStore instance;
    public SharedPreferences prefs;

    public PrefStore(String storeName) {
        // Mode 0 is Context.MODE_PRIVATE; a null AppContext.application throws
        // NullPointerException here.
        prefs = AppContext.application.getSharedPreferences(storeName, 0);
    }

    /**
     * The "settings" store, where the upgrade cache and the download flag live.
     */
    public static PrefStore getInstance() {
        return openSettings();
    }

    public static PrefStore openGameSearch() {
        // Each call replaces instance with a new wrapper, so instance only reflects the store
        // opened last.
        instance = new PrefStore("legion_game_search");
        return instance;
    }

    public static PrefStore openMain() {
        instance = new PrefStore("legion_main");
        return instance;
    }

    public static PrefStore openSettings() {
        instance = new PrefStore("settings");
        return instance;
    }

    /**
     * synchronized locks only this wrapper, and each open call returns a new one, so callers that
     * opened the store separately hold different locks.
     */
    public synchronized void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        applyEditor(editor);
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        applyEditor(editor);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public synchronized void putBoolean(String key, Boolean bool) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, bool);
        applyEditor(editor);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public synchronized void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        applyEditor(editor);
    }

    public final void applyEditor(SharedPreferences.Editor editor) {
        // apply writes in the background and returns at once; commit, used below API 9, writes
        // synchronously.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
