/*
 * Builds the home screen: a toolbar with a navigation drawer, and a ViewPager with two tabs, each
 * backed by one fragment. The drawer's controls set a colour theme, the language and a font size,
 * or open the showcase, a feedback page or a share chooser. The seek bar saves a font size to
 * preferences and pushes it to both pages through the two FontChangeListener fields. The inner
 * pager adapter keeps those fields pointed at the fragments actually shown. Theme and language are
 * read back from preferences, and a language change restarts the app through the splash screen.
 */
package com.valrarix.khatmaatshareef.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.appshowcase.AppShowcaseActivity;
import com.valrarix.khatmaatshareef.commons.ui.BaseActivity;
import com.valrarix.khatmaatshareef.commons.ui.FontChangeListener;
import com.valrarix.khatmaatshareef.splash.SplashActivity;
import com.valrarix.khatmaatshareef.utils.DialogUtil;

/**
 * All drawer clicks go to this class's onClick, which switches on the view id.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private SeekBar seekBar;
    /**
     * Last size chosen on the seek bar, always between 28 and 60; it is only written here.
     */
    float fontSize;

    private TextView nav_share, nav_feedback, nav_appshowcase, nav_language;
    private LinearLayout nav_header_background_LinearLayout;
    private ImageView nav_red_button, nav_blue_button, nav_green_button, nav_yellow_button;

    private DrawerLayout drawer;
    private NavigationView navigationView;

    /**
     * Both must be non-null before onProgressChanged runs; the adapter constructor sets them and
     * instantiateItem resets them.
     */
    private FontChangeListener allKhatmaatFontChangeListener;
    private FontChangeListener myCollectionFontChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // initViews fills the view fields everything else uses. The pager adapter must exist
        // before setListeners, whose seek bar listener calls the font listeners the adapter sets,
        // and before setUserTheme, which calls notifyDataSetChanged on it.
        initViews();
        setUpViewpager();
        setListeners();
        setUserTheme();
    }

    private void setListeners() {


        // Every drawer control shares the activity's onClick.
        nav_language.setOnClickListener(this);
        nav_red_button.setOnClickListener(this);
        nav_blue_button.setOnClickListener(this);
        nav_green_button.setOnClickListener(this);
        nav_yellow_button.setOnClickListener(this);

        nav_appshowcase.setOnClickListener(this);
        nav_feedback.setOnClickListener(this);
        nav_share.setOnClickListener(this);

        // onProgressChanged saves progress plus 28, so the saved size is restored as that size
        // less 28: a saved 40 becomes progress 12. A change here fires onProgressChanged, which
        // needs both font listeners already set.
        seekBar.setProgress((int) preferences.getFontSize() - 28);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // font size is the progress offset by 28, capped at 60
                int fontSizeValue = progress + 28;
                // Progress of 32 or more gives 60; for example, progress 40 gives 68, which is
                // capped to 60.
                if (fontSizeValue >= 60) {
                    fontSizeValue = 60;
                }
                fontSize = fontSizeValue;
                // Saved before the pages are told, so a page that later reloads from preferences
                // gets the same size.
                preferences.setFontSize(fontSize);
                allKhatmaatFontChangeListener.onFontChanged(fontSize);
                myCollectionFontChangeListener.onFontChanged(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//not used
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//not used
            }
        });
    }

    private void setUserTheme() {
        setStatusBarColor();
        // Stored theme 0 is yellow, 1 is green and 2 is blue; any other value, including the 3 the
        // red button stores, falls to red. Each branch sets the same three backgrounds.
        if (preferences.getAppTheme() == 0) {
            nav_header_background_LinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sidebar_top_bg_yellow));
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_yellow));
            tabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_navigation_bg_yellow));
        } else if (preferences.getAppTheme() == 1) {
            nav_header_background_LinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sidebar_top_bg_green));
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_green));
            tabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_navigation_bg_green));
        } else if (preferences.getAppTheme() == 2) {
            nav_header_background_LinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sidebar_top_bg_blue));
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_blue));
            tabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_navigation_bg_blue));
        } else {
            nav_header_background_LinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sidebar_top_bg_red));
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_red));
            tabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_navigation_bg_red));
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop its pages and
        // instantiate them again.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    private void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewpager);

        nav_share = findViewById(R.id.nav_share);
        nav_feedback = findViewById(R.id.nav_feedback);
        nav_appshowcase = findViewById(R.id.nav_appshowcase);
        nav_red_button = findViewById(R.id.nav_red_button);
        nav_blue_button = findViewById(R.id.nav_blue_button);
        nav_green_button = findViewById(R.id.nav_green_button);
        nav_yellow_button = findViewById(R.id.nav_yellow_button);
        seekBar = findViewById(R.id.nav_seekbar);
        nav_header_background_LinearLayout = findViewById(R.id.nav_header_background_LinearLayout);
        drawer = findViewById(R.id.drawer_layout);
        nav_language = drawer.findViewById(R.id.nav_language);
        navigationView = findViewById(R.id.nav_view);

        // Passing the toolbar lets the toggle drive its navigation icon; syncState then matches
        // the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void setUpViewpager() {
        // Creating the adapter also sets both font listener fields.
        mViewPager.setAdapter(new HomeViewPagerAdapter(getSupportFragmentManager(), this));
        // Tab titles come from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Holds one instance of each fragment for its whole life, and getItem returns those same
     * instances instead of new ones. The constructor also points the activity's font listeners at
     * them; after a recreation the pager shows the pages it restored, so instantiateItem points the
     * listeners at the page actually shown.
     */
    public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Created along with the adapter, so each new adapter, as made on each onCreate, brings
         * new fragment objects.
         */
        AllKhatmaatFragment allKhatmaatFragment = new AllKhatmaatFragment();
        MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
        private Context context;

        public HomeViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            allKhatmaatFontChangeListener = allKhatmaatFragment;
            myCollectionFontChangeListener = myCollectionFragment;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 returns the first page; getCount keeps positions to 0 and
            // 1.
            switch (position) {
                case 0:
                    return allKhatmaatFragment;
                case 1:
                    return myCollectionFragment;
                default:
                    return allKhatmaatFragment;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass can hand back a fragment the FragmentManager restored rather than the
            // one getItem holds, so the listener is taken from the returned object.
            Object fragment = super.instantiateItem(container, position);
            // Position 0 feeds the first listener and any other position feeds the collection
            // listener; the cast needs each page to implement FontChangeListener.
            if (position == 0) {
                allKhatmaatFontChangeListener = (FontChangeListener) fragment;
            } else {
                myCollectionFontChangeListener = (FontChangeListener) fragment;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first title and every other position gets the collection title.
            if (position == 0)
                return context.getString(R.string.all_khatmaat);

            return context.getString(R.string.my_collection);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone on each notifyDataSetChanged makes the pager rebuild
            // them all, which setUserTheme depends on.
            return POSITION_NONE;
        }

    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the activity only when the drawer is
        // already shut.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void showLanguageDialog(final String locale) {

        // Only "ur" is named Urdu; any other code is shown as English. The name fills in the
        // dialog's message.
        String languageName = "English";
        if (locale.equals("ur"))
            languageName = "Urdu";

        DialogUtil.createSimpleDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is saved if the user declines, and the saved choice takes effect only
                // through the restart.
                preferences.setAppLanguage(locale);
                restartApp();
            }
        }, getString(R.string.change_language), getString(R.string.change_language_content, languageName), R.string.yes, R.string.no).show();
    }

    protected void restartApp() {
        // Returns through the splash screen so the app starts again under the new language;
        // CLEAR_TOP finishes any activities above an existing SplashActivity in the task. This
        // activity is not finished here.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.animation_finish_enter, R.anim.animation_finish_exit);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.nav_language:
                // Offers the other language: a stored "en" proposes "ur", and any other stored
                // value proposes "en".
                if (preferences.getAppLanguage().equals("en"))
                    showLanguageDialog("ur");
                else
                    showLanguageDialog("en");
                break;

            case R.id.nav_red_button:
                // Stores the theme code that setUserTheme reads back; 3 lands in its red default
                // branch.
                preferences.setAppTheme(3);
                setUserTheme();
                break;

            case R.id.nav_blue_button:
                preferences.setAppTheme(2);
                setUserTheme();
                break;

            case R.id.nav_green_button:
                preferences.setAppTheme(1);
                setUserTheme();
                break;

            case R.id.nav_yellow_button:
                preferences.setAppTheme(0);
                setUserTheme();
                break;

            case R.id.nav_appshowcase:
                changeActivity(AppShowcaseActivity.class,false);
                break;
            case R.id.nav_feedback:
                // Opens the contact page in whichever app handles the address.
                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.contact-site.example/contact-us/"));
                startActivity(emailIntent);
                break;
            case R.id.nav_share:
                // Shares plain text through a chooser, so the user picks the target app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Khatmaat Shareef \nDownload And Share this app.\nhttps://play.google.com/store/apps/details?id=com.valrarix.khatmaatshareef&hl=en";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only a result whose isChange extra is true switches to the second tab; a missing extra
        // counts as false.
        if (i != null && i.getBooleanExtra("isChange",false)) {
            try {
                // Any exception here, such as a missing tab, is printed and then ignored.
                tabLayout.getTabAt(1).select();
            } catch (Exception e) {e.printStackTrace();}
        }
    }

}
