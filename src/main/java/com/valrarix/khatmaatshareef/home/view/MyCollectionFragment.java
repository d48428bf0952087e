/*
 * Shows the user's collection as a list with sticky headers, read from the database, and opens the
 * detail screen for a tapped row. The list is reloaded on every onResume. HomeActivity calls
 * onFontChanged to rebuild the adapter at a new text size.
 */
package com.valrarix.khatmaatshareef.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.CustomItemClickListener;
import com.valrarix.khatmaatshareef.commons.ui.FontChangeListener;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.home.adapter.MyCollectionAdapter;
import com.valrarix.khatmaatshareef.khatmaatdetail.view.KhatmaatDetailActivity;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.persistent.db.contracts.KhatmaatContract;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;

import java.io.Serializable;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyCollectionFragment extends Fragment implements CustomItemClickListener, FontChangeListener{

    private List<AllKhatmaatWrapper> allKhatmaatWrapperList;
    private MyCollectionAdapter adapter;
    private StickyListHeadersListView sticky_ListView;
    private IcaPreferences preferences = new IcaPreferences();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Reloading each time the page comes back to the front picks up selections changed
        // elsewhere, and applies the font size saved in preferences.
        loadDataFromDB();
        super.onResume();
    }

    private void loadDataFromDB(){
        // Selects rows whose English heading matches either of the first two values, plus rows
        // with the third heading only when column_is_selected is "1"; the arguments bind to the
        // question marks in order.
        allKhatmaatWrapperList = DBHelper.getInstance().getKhatmaatSelections(KhatmaatContract.TABLE_NAME,
                null, "(column_heading_en = ? OR column_heading_en = ?) OR (column_heading_en = ? AND column_is_selected = ?)"
                , new String[]{"Khatmat's Start", "Khatmat's End", "Khatam Shareef", "1"});
        adapter = new MyCollectionAdapter(getActivity(), allKhatmaatWrapperList, this, preferences.getFontSize());
        sticky_ListView.setAdapter(adapter);
    }

    private void initViews(View view) {
        sticky_ListView = view.findViewById(R.id.sticky_ListView);
    }

    @Override
    public void onItemClick(View v, int position) {
        Bundle b = new Bundle();
        // The detail screen gets the whole list and the tapped position, not a single row; the
        // cast needs the list from DBHelper to be Serializable.
        b.putSerializable("khatmaatList", (Serializable) allKhatmaatWrapperList);
        Intent i = new Intent(getActivity(), KhatmaatDetailActivity.class);
        i.putExtras(b);
        i.putExtra("pos", position);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
    }

    @Override
    public void onFontChanged(float fontSize) {
        // Before the first onResume there is no adapter or list, so the call does nothing; the
        // next onResume then reads the size the activity saved.
        if(adapter != null && sticky_ListView != null && allKhatmaatWrapperList != null){
            adapter = new MyCollectionAdapter(getActivity(), allKhatmaatWrapperList, this, fontSize);
            sticky_ListView.setAdapter(adapter);
        }
    }
}
