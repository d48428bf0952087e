/*
 * Stores and reads app settings in the default SharedPreferences: the selection-list loaded flag,
 * language, theme and font size, each under a key from Preferences.
 */
package com.valrarix.khatmaatshareef.persistent.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrarix.khatmaatshareef.services.context.ContextService;

public class IcaPreferences {

    /**
     * Taken once when the object is built, so ContextService must hold a context before any
     * IcaPreferences is created.
     */
    private Context context = ContextService.getInstance().getContext();

    public IcaPreferences() {

    }

    /**
     * Stays false until setSelectionListLoaded(true) has been called.
     */
    public boolean isSelectionListLoaded() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Preferences.SELECTION_LIST_LOADED, false);
    }

    public void setSelectionListLoaded(boolean loaded) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(Preferences.SELECTION_LIST_LOADED, loaded);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public void setAppLanguage(String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(Preferences.APP_LANGUAGE, language);
        editor.apply();
    }

    public String getAppLanguage() {
        // "en" is returned when no language has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Preferences.APP_LANGUAGE, "en");
    }

    public void setAppTheme(int appTheme) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(Preferences.APP_THEME, appTheme);
        editor.apply();
    }

    public int getAppTheme() {
        // 0 is returned when no theme has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(Preferences.APP_THEME, 0);
    }

    public void setFontSize(float fontSize) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat(Preferences.FONT_SIZE, fontSize);
        editor.apply();
    }

    public float getFontSize() {
        // 28 is returned when no font size has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat(Preferences.FONT_SIZE, 28);
    }
}
