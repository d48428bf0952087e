/*
 * Shows one recitation item from a list passed in the launching intent, and lets the user count
 * recitations of it, step to neighbouring items and reset the count. onCreate binds views and
 * listeners, reads the list and the start index, then runs setUpView and setUpData. setUpView
 * decides which navigation controls and tabs show for the current index and language, and
 * setUpData fills the text views from the item at pos. The field pos is the only cursor: each
 * navigation click changes it and then reruns both methods so the screen matches the new item.
 * Counter taps and resets change the recited count on the in-memory item and write that item back
 * through DBHelper.
 */
package com.valrarix.khatmaatshareef.khatmaatdetail.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.BaseActivity;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.utils.DialogUtil;

import java.util.List;

/**
 * Acts as its own click and tab listener, so a single onClick dispatches on view id and
 * onTabSelected switches between the two content panels.
 */
public class KhatmaatDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private Toolbar toolbar;
    private TabLayout tab_layout;
    private LinearLayout tasbeeh_LinearLayout, biography_LinearLayout;
    private TextView sawaneh_TextView, title_TextView, arabic_TextView, translation_title_TextView, translation_TextView, recite_TextView;
    private TextView description_TextView, reset_TextView, count_TextView, click_here_TextView, next_TextView, prev_TextView;
    private TextView arabic_opt_TextView, translation_opt_title_TextView, translation_opt_TextView, sawaneh_Title_TextView;
    private RelativeLayout counter_RelativeLayout;
    private ImageView tasbeeh_ImageView;
    /**
     * Items to page through, indexed by pos; every method that reads it assumes pos lies in 0 to
     * size minus 1.
     */
    private List<AllKhatmaatWrapper> khatmaatList;
    /**
     * Index of the item on screen, set from the intent extra and moved by the next and previous
     * buttons.
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_khatmaat_detail);

        // Views must be looked up before setListeners attaches handlers to them, or those calls
        // would run on null fields.
        initViews();

        setListeners();

        // The launching intent must carry a serializable list under the key khatmaatList;
        // getExtras returns null when the intent has no extras at all, which would throw here.
        khatmaatList = (List<AllKhatmaatWrapper>) getIntent().getExtras().getSerializable("khatmaatList");
        // pos falls back to 0 when the extra is missing.
        pos = getIntent().getIntExtra("pos",0);

        // setUpView runs before setUpData so navigation and tab visibility are set for the
        // starting item; both index the list with pos, so an empty list or an out-of-range pos
        // fails at this point.
        setUpView();

        setUpData();

        setFontSize();
    }

    /**
     * Applies the stored font size to the two Arabic text views only; the translation, description
     * and biography views keep the size from the layout. It is called only from onCreate in this
     * class.
     */
    private void setFontSize() {
        arabic_TextView.setTextSize(preferences.getFontSize());
        arabic_opt_TextView.setTextSize(preferences.getFontSize());
    }

    /**
     * Looks up every view, installs the toolbar as the action bar with an up arrow, and tints the
     * toolbar, tabs, navigation labels, counter and headings for the stored theme.
     */
    private void initViews() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tab_layout = findViewById(R.id.tab_layout);

        tasbeeh_LinearLayout = findViewById(R.id.tasbeeh_LinearLayout);
        biography_LinearLayout = findViewById(R.id.biography_LinearLayout);
        next_TextView = findViewById(R.id.next_TextView);
        prev_TextView = findViewById(R.id.prev_TextView);
        tasbeeh_ImageView = findViewById(R.id.tasbeeh_ImageView);
        count_TextView = findViewById(R.id.count_TextView);
        click_here_TextView = findViewById(R.id.click_here_TextView);
        counter_RelativeLayout = findViewById(R.id.counter_RelativeLayout);

        title_TextView = findViewById(R.id.title_TextView);
        arabic_TextView = findViewById(R.id.arabic_TextView);
        translation_title_TextView = findViewById(R.id.translation_title_TextView);
        translation_TextView = findViewById(R.id.translation_TextView);
        description_TextView = findViewById(R.id.description_TextView);

        arabic_opt_TextView = findViewById(R.id.arabic_opt_TextView);
        translation_opt_title_TextView = findViewById(R.id.translation_opt_title_TextView);
        translation_opt_TextView = findViewById(R.id.translation_opt_TextView);
        sawaneh_Title_TextView = findViewById(R.id.sawaneh_Title_TextView);
        sawaneh_TextView = findViewById(R.id.sawaneh_TextView);
        reset_TextView = findViewById(R.id.reset_TextView);
        recite_TextView = findViewById(R.id.recite_TextView);

        // Theme codes 0, 1 and 2 choose yellow, green and blue, and any other value falls through
        // to red. Each branch styles the same set of views, so a newly themed view has to be added
        // to all four branches or it keeps its layout colour in some themes.
        if (preferences.getAppTheme() == 0) {
            toolbar.setBackground(ContextCompat.getDrawable(this,R.drawable.top_navigation_bg_yellow));
            tab_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.tab_navigation_bg_yellow));

            next_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));
            prev_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));
            tasbeeh_ImageView.setImageResource(R.drawable.tasbeeh_design_yellow);
            count_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));
            click_here_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));

            title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));
            translation_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));
            translation_opt_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));
            sawaneh_Title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeYellow));

        } else if (preferences.getAppTheme() == 1) {
            toolbar.setBackground(ContextCompat.getDrawable(this,R.drawable.top_navigation_bg_green));
            tab_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.tab_navigation_bg_green));

            next_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));
            prev_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));
            tasbeeh_ImageView.setImageResource(R.drawable.tasbeeh_design_green);
            count_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));
            click_here_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));

            title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));
            translation_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));
            translation_opt_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));
            sawaneh_Title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeGreen));

        } else if (preferences.getAppTheme() == 2) {
            toolbar.setBackground(ContextCompat.getDrawable(this,R.drawable.top_navigation_bg_blue));
            tab_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.tab_navigation_bg_blue));

            next_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
            prev_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
            tasbeeh_ImageView.setImageResource(R.drawable.tasbeeh_design_blue);
            count_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
            click_here_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));

            title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
            translation_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
            translation_opt_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
            sawaneh_Title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeBlue));
        } else {
            toolbar.setBackground(ContextCompat.getDrawable(this,R.drawable.top_navigation_bg_red));
            tab_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.tab_navigation_bg_red));

            next_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
            prev_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
            tasbeeh_ImageView.setImageResource(R.drawable.tasbeeh_design_red);
            count_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
            click_here_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));

            title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
            translation_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
            translation_opt_title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
            sawaneh_Title_TextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimaryThemeRed));
        }
    }

    /**
     * Fills the item text from the entry at pos, choosing English or Urdu fields by the stored
     * language code. Each field is hidden when its text is empty and shown otherwise. Visibility
     * is set in both branches because the same views are reused as pos changes, so a field hidden
     * for one item would otherwise stay hidden for the next.
     */
    private void setUpData() {

        if (preferences.getAppLanguage().equals("en")) {

            // Every field must be non-null: a null value would throw at equals rather than hide
            // the view.
            if (khatmaatList.get(pos).getAllKhatmatEN().equals("")) {
                title_TextView.setVisibility(View.GONE);
            } else {
                title_TextView.setVisibility(View.VISIBLE);
                title_TextView.setText(khatmaatList.get(pos).getAllKhatmatEN());
            }
            // The Arabic text and the optional Arabic text are shared by both languages; only the
            // title, translations and description switch.
            if (khatmaatList.get(pos).getArabic().equals("")) {
                arabic_TextView.setVisibility(View.GONE);
            } else {
                arabic_TextView.setVisibility(View.VISIBLE);
                arabic_TextView.setText(khatmaatList.get(pos).getArabic());
            }
            // The translation heading and body are hidden or shown together, so a heading never
            // appears without its text.
            if (khatmaatList.get(pos).getTranslationEN().equals("")) {
                translation_title_TextView.setVisibility(View.GONE);
                translation_TextView.setVisibility(View.GONE);
            } else {
                translation_title_TextView.setVisibility(View.VISIBLE);
                translation_TextView.setVisibility(View.VISIBLE);
                translation_TextView.setText(khatmaatList.get(pos).getTranslationEN());
            }
            if (khatmaatList.get(pos).getDescriptionEN().equals("")) {
                description_TextView.setVisibility(View.GONE);
            } else {
                description_TextView.setVisibility(View.VISIBLE);
                description_TextView.setText(khatmaatList.get(pos).getDescriptionEN());
            }

            if (khatmaatList.get(pos).getArabicOptional().equals("")) {
                arabic_opt_TextView.setVisibility(View.GONE);
            } else {
                arabic_opt_TextView.setVisibility(View.VISIBLE);
                arabic_opt_TextView.setText(khatmaatList.get(pos).getArabicOptional());
            }
            if (khatmaatList.get(pos).getTranslationENOPT().equals("")) {
                translation_opt_TextView.setVisibility(View.GONE);
                translation_opt_title_TextView.setVisibility(View.GONE);
            } else {
                translation_opt_TextView.setVisibility(View.VISIBLE);
                translation_opt_title_TextView.setVisibility(View.VISIBLE);
                translation_opt_TextView.setText(khatmaatList.get(pos).getTranslationENOPT());
            }

            // English mode shows no biography text, so its heading and body are always hidden
            // here, matching setUpView, which hides the tabs in English.
            sawaneh_Title_TextView.setVisibility(View.GONE);
            sawaneh_TextView.setVisibility(View.GONE);

        } else {

            if (khatmaatList.get(pos).getAllKhatmatUR().equals("")) {
                title_TextView.setVisibility(View.GONE);
            } else {
                title_TextView.setVisibility(View.VISIBLE);
                title_TextView.setText(khatmaatList.get(pos).getAllKhatmatUR());
            }

            if (khatmaatList.get(pos).getArabic().equals("")) {
                arabic_TextView.setVisibility(View.GONE);
            } else {
                arabic_TextView.setVisibility(View.VISIBLE);
                arabic_TextView.setText(khatmaatList.get(pos).getArabic());
            }
            if (khatmaatList.get(pos).getTranslationUR().equals("")) {
                translation_title_TextView.setVisibility(View.GONE);
                translation_TextView.setVisibility(View.GONE);
            } else {
                translation_title_TextView.setVisibility(View.VISIBLE);
                translation_TextView.setVisibility(View.VISIBLE);
                translation_TextView.setText(khatmaatList.get(pos).getTranslationUR());
            }
            if (khatmaatList.get(pos).getDescriptionUR().equals("")) {
                description_TextView.setVisibility(View.GONE);
            } else {
                description_TextView.setVisibility(View.VISIBLE);
                description_TextView.setText(khatmaatList.get(pos).getDescriptionUR());
            }

            if (khatmaatList.get(pos).getArabicOptional().equals("")) {
                arabic_opt_TextView.setVisibility(View.GONE);
            } else {
                arabic_opt_TextView.setVisibility(View.VISIBLE);
                arabic_opt_TextView.setText(khatmaatList.get(pos).getArabicOptional());
            }

            if (khatmaatList.get(pos).getTranslationUROPT().equals("")) {
                translation_opt_TextView.setVisibility(View.GONE);
                translation_opt_title_TextView.setVisibility(View.GONE);
            } else {
                translation_opt_TextView.setVisibility(View.VISIBLE);
                translation_opt_title_TextView.setVisibility(View.VISIBLE);
                translation_opt_TextView.setText(khatmaatList.get(pos).getTranslationUROPT());
            }

            // In Urdu the biography shows only when sawaneh text exists, the same test setUpView
            // uses to decide whether the tabs appear.
            if (khatmaatList.get(pos).getSawanehUR().equals("")) {
                sawaneh_Title_TextView.setVisibility(View.GONE);
                sawaneh_TextView.setVisibility(View.GONE);
            } else {
                sawaneh_Title_TextView.setVisibility(View.VISIBLE);
                sawaneh_TextView.setVisibility(View.VISIBLE);
                sawaneh_TextView.setText(khatmaatList.get(pos).getSawanehUR());
            }
        }

        // The target shown to the user comes from the language-specific quantity fields, while the
        // completion check in onClick compares against getQty; the two are read separately.
        if(preferences.getAppLanguage().equals("en")){
            recite_TextView.setText(getString(R.string.recite_times, "" + khatmaatList.get(pos).getQTYEN()));
        }else {
            recite_TextView.setText(getString(R.string.recite_times, "" + khatmaatList.get(pos).getQTYUR()));
        }

        // Shows the stored running count for this item, which also restores the count when moving
        // back to an item already recited.
        count_TextView.setText("" + khatmaatList.get(pos).getRecited());
    }

    /**
     * All counters and navigation go through this activity's onClick; the toolbar up arrow only
     * finishes the activity.
     */
    private void setListeners() {

        next_TextView.setOnClickListener(this);
        prev_TextView.setOnClickListener(this);
        reset_TextView.setOnClickListener(this);
        tasbeeh_ImageView.setOnClickListener(this);
        counter_RelativeLayout.setOnClickListener(this);
        tab_layout.addOnTabSelectedListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Resets to the first tab and picks which of next and previous show for pos. Example with five
     * items: pos 0 shows only next, pos 4 only previous, pos 2 both, and a single item hides both.
     * Hiding next at the last index and previous at index 0 is what keeps onClick from moving pos
     * out of the list.
     */
    private void setUpView() {

        // Selecting tab 0 on every call means moving to another item always returns to the counter
        // panel; getTabAt returns null when the layout has no tab at that index, hence the check.
        TabLayout.Tab tabOne = tab_layout.getTabAt(0);
        if (tabOne!=null)
            tabOne.select();

        if (khatmaatList.size()==1) {
            prev_TextView.setVisibility(View.GONE);
            next_TextView.setVisibility(View.GONE);
        } else {
            if (pos == 0) {
                next_TextView.setVisibility(View.VISIBLE);
                prev_TextView.setVisibility(View.GONE);
            } else if (pos == khatmaatList.size() - 1) {
                next_TextView.setVisibility(View.GONE);
                prev_TextView.setVisibility(View.VISIBLE);
            } else {
                prev_TextView.setVisibility(View.VISIBLE);
                next_TextView.setVisibility(View.VISIBLE);
            }
        }

        // Tabs are hidden for English. For Urdu they show only when the item has biography text,
        // and in both Urdu cases the counter panel is shown and the biography panel hidden, so a
        // new item always opens on the counter.
        if (preferences.getAppLanguage().equals("en")) {
            tab_layout.setVisibility(View.GONE);
        } else {
            tab_layout.setVisibility(View.VISIBLE);

            if (khatmaatList.get(pos).getSawanehUR().equals("")) {
                tab_layout.setVisibility(View.GONE);
                biography_LinearLayout.setVisibility(View.GONE);
                tasbeeh_LinearLayout.setVisibility(View.VISIBLE);
            } else {
                tab_layout.setVisibility(View.VISIBLE);
                biography_LinearLayout.setVisibility(View.GONE);
                tasbeeh_LinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tab 0 shows the counter panel; any other tab position shows the biography panel.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if(tab.getPosition()==0){
            tasbeeh_LinearLayout.setVisibility(View.VISIBLE);
            biography_LinearLayout.setVisibility(View.GONE);
        }else{
            tasbeeh_LinearLayout.setVisibility(View.GONE);
            biography_LinearLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Nothing needs to change when a tab loses selection or is tapped again; the panel state
     * follows onTabSelected alone.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Dispatches by view id. Each navigation branch changes pos and then rebuilds both the
     * controls and the text for the new item; the counter branches touch only the count.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.next_TextView:
                // This test holds for any valid pos, so the upper bound rests on next being hidden
                // at the last index by setUpView.
                if (pos >= 0) {
                    pos++;
                }

                setUpView();
                setUpData();

                break;
            case R.id.prev_TextView:
                // This test holds for any valid pos, so the lower bound rests on previous being
                // hidden at index 0 by setUpView.
                if (pos <= khatmaatList.size() - 1) {
                    pos--;
                }

                setUpView();
                setUpData();

                break;
            // Tapping either the counter area or the bead image counts one recitation.
            case R.id.counter_RelativeLayout:
            case R.id.tasbeeh_ImageView:
                // When the count already equals the target, no further increment happens and a
                // completion dialog offers a reset instead. Example: target 3 and count 2, a tap
                // stores 3; the next tap opens the dialog. The check uses equals, so what counts
                // as equal depends on the types the two getters return.
                if(khatmaatList.get(pos).getRecited().equals(khatmaatList.get(pos).getQty())){
                    // The dialog callback zeroes the count on the item, refreshes the label and
                    // saves the item.
                    DialogUtil.createSimpleDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            khatmaatList.get(pos).setRecited(0);
                            count_TextView.setText("" + khatmaatList.get(pos).getRecited());
                            updateDB(khatmaatList.get(pos));
                        }
                    }, getString(R.string.completed), getString(R.string.read_times, ""+khatmaatList.get(pos).getQty()), R.string.reset, R.string.cancel).show();
                }else{
                    // Increments in memory, refreshes the label, then persists the whole item so
                    // the count survives leaving the screen.
                    khatmaatList.get(pos).setRecited(khatmaatList.get(pos).getRecited() + 1);
                    count_TextView.setText("" + khatmaatList.get(pos).getRecited());
                    updateDB(khatmaatList.get(pos));
                }
                break;
            case R.id.reset_TextView:
                // Reset asks for confirmation first, showing the current count in the message; the
                // callback zeroes, redraws and saves exactly as the completed case does.
                DialogUtil.createSimpleDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        khatmaatList.get(pos).setRecited(0);
                        count_TextView.setText("" + khatmaatList.get(pos).getRecited());
                        updateDB(khatmaatList.get(pos));
                    }
                }, getString(R.string.reset), getString(R.string.read_times, ""+khatmaatList.get(pos).getRecited()), R.string.reset, R.string.cancel).show();
                break;
        }

    }

    /**
     * Writes the item's current state through the shared DBHelper instance; it is called after
     * every count change, so each tap or reset leads to one update call.
     */
    private void updateDB(AllKhatmaatWrapper khatmaatWrapper){
        DBHelper dbHelper = DBHelper.getInstance();
        dbHelper.updateKhatmaatEnt(khatmaatWrapper);
    }
}
