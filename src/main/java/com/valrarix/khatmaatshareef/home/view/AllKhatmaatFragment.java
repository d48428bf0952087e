/*
 * Shows every khatmaat record from the database in a vertical RecyclerView, with a floating button
 * tinted to the current theme that opens the selection screen for a result. The records are loaded
 * once per view creation and kept, so a font size change builds a new adapter over the same list,
 * since the adapter fixes its font size when it is constructed.
 */
package com.valrarix.khatmaatshareef.home.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.FontChangeListener;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.home.adapter.AllKhatmaatAdapter;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.persistent.db.contracts.KhatmaatContract;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;
import com.valrarix.khatmaatshareef.selection.view.SelectionActivity;

import java.util.List;

public class AllKhatmaatFragment extends Fragment implements FontChangeListener {
    private RecyclerView all_khatmaat_RecyclerView;
    private AllKhatmaatAdapter allKhatmaatAdapter;
    private List<AllKhatmaatWrapper> khatmaatList;
    FloatingActionButton fab;
    /**
     * Passed along with the request to start the selection screen, so that its result can be told
     * apart from other results reaching this fragment.
     */
    public static int REQUEST_CODE = 555;

    private IcaPreferences preferences;

    public AllKhatmaatFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Preferences must exist before initViews runs, because initViews reads the theme to tint
        // the button.
        preferences = new IcaPreferences();

        View view = inflater.inflate(R.layout.fragment_all_khatmaat, container, false);

        initViews(view);

        // Loads the rows once for this view, and onFontChanged later reuses this same list object.
        khatmaatList = DBHelper.getInstance().getKhatmaatSelections(KhatmaatContract.TABLE_NAME, null, null, null);

        allKhatmaatAdapter = new AllKhatmaatAdapter(getActivity(), khatmaatList, preferences.getFontSize());
        all_khatmaat_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        all_khatmaat_RecyclerView.setAdapter(allKhatmaatAdapter);
        return view;
    }

    private void initViews(View view){
        all_khatmaat_RecyclerView = view.findViewById(R.id.all_khatmaat_RecyclerView);
        fab = view.findViewById(R.id.fab);
        if(preferences.getAppTheme() == 0){
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.colorPrimaryThemeYellow)));
        }else if(preferences.getAppTheme() == 1){
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.colorPrimaryThemeGreen)));
        }else if(preferences.getAppTheme() == 2){
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.colorPrimaryThemeBlue)));
        }else{
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.colorPrimaryThemeRed)));

        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectionActivity.class);
                // Calling the fragment's startActivityForResult, not the activity's, routes the
                // result back to this fragment's onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                // The custom transition is set right after starting the activity so that it
                // replaces the default animation.
                getActivity().overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
            }
        });

    }

    @Override
    public void onFontChanged(float _fontSize){
        // A font change that arrives before onCreateView has run finds these fields null and is
        // ignored.
        if(allKhatmaatAdapter != null && all_khatmaat_RecyclerView != null && khatmaatList != null) {
            // A new adapter is needed because AllKhatmaatAdapter offers no way to change its font
            // size, and setting it on the view redraws the visible rows at the new size.
            allKhatmaatAdapter = new AllKhatmaatAdapter(getActivity(), khatmaatList, _fontSize);
            all_khatmaat_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            all_khatmaat_RecyclerView.setAdapter(allKhatmaatAdapter);
        }
    }

}
