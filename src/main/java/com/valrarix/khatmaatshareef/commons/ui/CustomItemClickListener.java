/*
 * Callback receiving a clicked view and its int position.
 */
package com.valrarix.khatmaatshareef.commons.ui;

import android.view.View;

public interface CustomItemClickListener {

    public void onItemClick(View v, int position);
}
