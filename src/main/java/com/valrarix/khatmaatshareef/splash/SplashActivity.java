/*
 * Shows the splash layout for two seconds and then opens the home screen, applying the saved
 * language first. On each start it parses the bundled khatmaat JSON asset into wrapper objects,
 * and until a preference flag is set it clears the selections table and refills it from that list.
 */
package com.valrarix.khatmaatshareef.splash;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.BaseActivity;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.home.view.HomeActivity;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;
import com.valrarix.khatmaatshareef.services.context.ContextService;
import com.valrarix.khatmaatshareef.utils.Utilities;

import java.lang.reflect.Type;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private IcaPreferences preferences;
    private Handler handler;

    public SplashActivity() {

        this.preferences = new IcaPreferences();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Utilities.setLocale(this, preferences.getAppLanguage());

        // A TypeToken is needed because a plain List.class would lose the element type, and Gson
        // would then not build AllKhatmaatWrapper objects.
        Type listType = new TypeToken<List<AllKhatmaatWrapper>>(){}.getType();
        List<AllKhatmaatWrapper> khatmaatList = new Gson().fromJson(Utilities.loadJSONFromAsset(ContextService.getInstance().getContext(), "khtm_shareef_content.json"), listType);

        // Deleting first keeps the table free of duplicates if an earlier insert ran but the flag
        // was never saved.
        if(!preferences.isSelectionListLoaded()){
            DBHelper.getInstance().deleteKhatmaatSelections();
            loadSelectionListToDB(khatmaatList);
        }

        // Using handler with postDelayed called runnable run method
        handler = new Handler();
        // onDestroy cancels it, so leaving the splash screen early does not open Home.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                navigateToHomeActivity();
            }
        }, 2 * 1000); // wait for 2 seconds
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateToHomeActivity() {

        changeActivity(HomeActivity.class, true);
    }

    private void loadSelectionListToDB(List<AllKhatmaatWrapper> list){

        DBHelper.getInstance().insertKhatmaatSelections(list);
        // Set only after the insert returns, so an interrupted load is redone on the next launch.
        preferences.setSelectionListLoaded(true);
    }
}
