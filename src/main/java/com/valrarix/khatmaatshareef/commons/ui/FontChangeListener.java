/*
 * Callback receiving a new font size as a float.
 */
package com.valrarix.khatmaatshareef.commons.ui;

public interface FontChangeListener {

    void onFontChanged(float fontSize);
}
