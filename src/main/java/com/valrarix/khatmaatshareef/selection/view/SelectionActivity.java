/*
 * Lets the user choose which khatmaat entries are selected: it queries the matching rows from the
 * database, shows them through SelectionKhatmaatAdapter, and writes each toggled entry straight
 * back to the database. The adapter reports toggles through onItemClick, which also records that
 * something changed. Leaving by back, the toolbar arrow or the done button returns RESULT_OK with
 * an isChange extra to the calling activity.
 */
package com.valrarix.khatmaatshareef.selection.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.BaseActivity;
import com.valrarix.khatmaatshareef.commons.ui.CustomItemClickListener;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.persistent.db.contracts.KhatmaatContract;
import com.valrarix.khatmaatshareef.selection.adapter.SelectionKhatmaatAdapter;

import java.util.List;

public class SelectionActivity extends BaseActivity implements CustomItemClickListener, View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView selection_RecyclerView;
    private TextView done_TextView;

    private List<AllKhatmaatWrapper> selectionList;
    private SelectionKhatmaatAdapter adapter;

    /**
     * Becomes true after the first toggle and stays true, even if the user later toggles an entry
     * back to its original state.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);

        // initViews must run first because the listener and theme steps use the toolbar and done
        // button it looks up.
        initViews();
        setListeners();
        setUserTheme();
        loadDataFromDB();
    }

    private void setUserTheme() {

        // Same theme mapping as initViews: 0 yellow, 1 green, 2 blue, anything else red.
        if (preferences.getAppTheme() == 0)
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_yellow));
        else if (preferences.getAppTheme() == 1)
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_green));
        else if (preferences.getAppTheme() == 2)
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_blue));
        else
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_red));
    }

    private void setListeners() {

        done_TextView.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    private void loadDataFromDB() {

        // Rows qualify when their English heading is "Khatam Shareef" and their checkbox column is
        // "CheckBox", or when their English name is the given full title; the three args bind to
        // the three placeholders in order.
        String args[] = {"Khatam Shareef", "CheckBox", "Khatam Shareef Hadrat Muhammad (PBUH)"};
        String selection = "(column_heading_en = ? AND column_checkbox = ?) OR column_all_khatmat_en = ?";
        selectionList = DBHelper.getInstance().getKhatmaatSelections(KhatmaatContract.TABLE_NAME, null, selection, args);

        // The adapter receives this same list object, so the flags it flips are what onItemClick
        // reads through selectionList.
        adapter = new SelectionKhatmaatAdapter(SelectionActivity.this, selectionList, this, preferences.getFontSize());
        selection_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selection_RecyclerView.setAdapter(adapter);
    }

    private void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shows the up arrow, whose clicks setListeners routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        selection_RecyclerView = findViewById(R.id.selection_RecyclerView);
        done_TextView = findViewById(R.id.done_TextView);

        if (preferences.getAppTheme() == 0) {
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_yellow));
            done_TextView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryThemeYellow));
        } else if (preferences.getAppTheme() == 1) {
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_green));
            done_TextView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryThemeGreen));
        } else if (preferences.getAppTheme() == 2) {
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_blue));
            done_TextView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryThemeBlue));
        } else {
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_red));
            done_TextView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryThemeRed));
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Called by the adapter after it has already flipped the entry's flag, so the entry saved
        // here carries the new state.
        isChange = true;
        DBHelper.getInstance().updateKhatmaatEnt(selectionList.get(position));
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.done_TextView) {

            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        Intent resultIntent = new Intent();
        // The result is set before finish so the caller receives isChange whether the user left by
        // back, up or done.
        resultIntent.putExtra("isChange", isChange);
        setResult(RESULT_OK, resultIntent);
        finish();
        super.onBackPressed();
    }
}
