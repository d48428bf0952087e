/*
 * Key names IcaPreferences stores settings under; renaming one loses values saved under the old
 * key.
 */
package com.valrarix.khatmaatshareef.persistent.prefs;

public interface Preferences {

    String SELECTION_LIST_LOADED = "selection_list_loaded";
    String APP_LANGUAGE = "app_language";
    String APP_THEME = "app_theme";
    String FONT_SIZE = "font_size";
}
