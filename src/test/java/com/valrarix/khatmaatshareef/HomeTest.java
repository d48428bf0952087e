/*
 * Exercises Home after a launch through splash. The tests cover the All Khatmaat list, the My
 * Collection sticky list, the four theme buttons, the font slider, and the language dialog with
 * its restart. They also cover the drawer's showcase, feedback and share entries, and back with
 * the drawer open. Preferences saved before Flow.launch shape the screen, and most checks compare
 * view text, colours and drawable resource ids with table rows or resources. The tall screen
 * qualifier lets every list row be laid out, so getChildAt(i) matches adapter position i.
 */
package com.valrarix.khatmaatshareef;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.appshowcase.AppShowcaseActivity;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.home.view.HomeActivity;
import com.valrarix.khatmaatshareef.khatmaatdetail.view.KhatmaatDetailActivity;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;
import com.valrarix.khatmaatshareef.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.valrarix.khatmaatshareef.Flow.click;
import static com.valrarix.khatmaatshareef.Flow.colour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class HomeTest {

    @Test
    public void allKhatmaatTabListsEveryRowInTheChosenLanguageThemeAndFontSize() {
        IcaPreferences preferences = new IcaPreferences();
        // Language, theme and font size are saved before launch because they are read on the way
        // through splash and Home. Theme 1 is green, and 40 is compared with getTextSize, which
        // reports pixels.
        preferences.setAppLanguage("ur");
        preferences.setAppTheme(1);
        preferences.setFontSize(40);
        HomeActivity home = Flow.launch();

        RecyclerView list = home.findViewById(R.id.all_khatmaat_RecyclerView);
        // Expects one child per table row, which needs every row on screen at once.
        assertEquals(Flow.rows(null).size(), list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.title_TextView);
        TextView content = list.getChildAt(0).findViewById(R.id.content_TextView);
        // In Urdu the title shows the row's Urdu title field and the content shows its short
        // Arabic.
        assertEquals(Flow.rows(null).get(0).getAllKhatmatUR(), title.getText().toString());
        assertEquals(colour(R.color.colorPrimaryThemeGreen), title.getCurrentTextColor());
        assertEquals(Flow.rows(null).get(0).getShortArabic(), content.getText().toString());
        assertEquals(40f, content.getTextSize(), 0.01f);
    }

    @Test
    public void themeButtonsColourEveryPartOfHome() {
        HomeActivity home = Flow.launch();
        int[] buttons = {R.id.nav_yellow_button, R.id.nav_green_button, R.id.nav_blue_button, R.id.nav_red_button};
        int[] colours = {R.color.colorPrimaryThemeYellow, R.color.colorPrimaryThemeGreen, R.color.colorPrimaryThemeBlue, R.color.colorPrimaryThemeRed};
        int[] toolbars = {R.drawable.top_navigation_bg_yellow, R.drawable.top_navigation_bg_green, R.drawable.top_navigation_bg_blue, R.drawable.top_navigation_bg_red};
        int[] tabs = {R.drawable.tab_navigation_bg_yellow, R.drawable.tab_navigation_bg_green, R.drawable.tab_navigation_bg_blue, R.drawable.tab_navigation_bg_red};
        int[] headers = {R.drawable.sidebar_top_bg_yellow, R.drawable.sidebar_top_bg_green, R.drawable.sidebar_top_bg_blue, R.drawable.sidebar_top_bg_red};
        // The arrays are indexed by theme number, from 0 yellow to 3 red. Going through 2, 3, 1, 0
        // makes each click differ from the previous theme.
        for (int theme : new int[]{2, 3, 1, 0}) {
            click(home.findViewById(buttons[theme]));
            // A click saves the theme at once and recolours the status bar, toolbar, tab bar and
            // drawer header.
            assertEquals(theme, new IcaPreferences().getAppTheme());
            assertEquals(colour(colours[theme]), home.getWindow().getStatusBarColor());
            assertEquals(toolbars[theme], from(home.findViewById(R.id.toolbar).getBackground()));
            assertEquals(tabs[theme], from(home.findViewById(R.id.tab_layout).getBackground()));
            assertEquals(headers[theme], from(home.findViewById(R.id.nav_header_background_LinearLayout).getBackground()));
            // The pages are rebuilt and take the colour too.
            RecyclerView list = home.findViewById(R.id.all_khatmaat_RecyclerView);
            TextView title = list.getChildAt(0).findViewById(R.id.title_TextView);
            assertEquals(colour(colours[theme]), title.getCurrentTextColor());
            FloatingActionButton fab = home.findViewById(R.id.fab);
            // The floating button is tinted, so its colour is read from the tint list rather than
            // from the background.
            assertEquals(colour(colours[theme]), fab.getBackgroundTintList().getDefaultColor());
        }
    }

    @Test
    public void myCollectionTabShowsStartSelectedAndEndRowsUnderStickyHeadersAndOpensTheDetail() {
        // Theme 2 is blue, so each shown header must use the blue header drawable.
        new IcaPreferences().setAppTheme(2);
        HomeActivity home = Flow.launch();
        StickyListHeadersListView list = home.findViewById(R.id.sticky_ListView);
        List<String> titles = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        // Walks the adapter count and the wrapped list's children together. A header is recorded
        // only where its view is shown, which marks where a section begins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getWrappedList().getChildAt(i);
            titles.add(((TextView) row.findViewById(R.id.title_TextView)).getText().toString());
            TextView header = row.findViewById(R.id.header_TextView);
            if (header != null && header.isShown()) {
                headers.add(header.getText().toString());
                assertEquals(R.drawable.header_bg_blue, from(((View) header.getParent()).getBackground()));
            }
        }
        // The 15 rows are laid out as start rows at positions 0 to 5, the two selected Khatam
        // Shareef rows at 6 and 7, and end rows at 8 to 14, under the three headers in that order.
        assertEquals(15, titles.size());
        assertEquals("Durood Shareef", titles.get(0));
        assertEquals(Arrays.asList("Khatam Shareef Hadrat Umar Farooq (RA)", "Khatam Shareef Hadrat Muhammad (PBUH)"), titles.subList(6, 8));
        assertEquals("Dua", titles.get(14));
        assertEquals(Arrays.asList("Khatmat's Start", "Khatam Shareef", "Khatmat's End"), headers);
        // Only the rows between the first six and the last seven show their whole Arabic text.
        List<AllKhatmaatWrapper> rows = Flow.rows("column_heading_en = ? AND column_is_selected = ?", "Khatam Shareef", "1");
        assertEquals(rows.get(1).getArabic(), content(list, 7).getText().toString());
        assertEquals(Integer.MAX_VALUE, content(list, 7).getMaxLines());
        for (int row : new int[]{5, 8}) {
            assertEquals(2, content(list, row).getMaxLines());
        }
        // List position 8 shows the short Arabic of table row 11, not of table row 8.
        assertEquals(Flow.rows(null).get(11).getShortArabic(), content(list, 8).getText().toString());

        // Tapping the card at position 7 starts the detail with pos 7 and all 15 collection rows
        // as a serializable extra.
        click(list.getWrappedList().getChildAt(7).findViewById(R.id.row_CardView));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(KhatmaatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("pos", -1));
        assertEquals(15, ((List<?>) detail.getSerializableExtra("khatmaatList")).size());
    }

    private static TextView content(StickyListHeadersListView list, int row) {
        return list.getWrappedList().getChildAt(row).findViewById(R.id.content_TextView);
    }

    @Test
    public void fontSeekBarStartsAtTheSavedSizeAndResizesBothTabs() {
        // The numbers here fit size = progress + 28. The saved 38 gives progress 10, progress 12
        // gives 40, 20 gives 48, and the maximum gives 60, so the maximum is 32.
        new IcaPreferences().setFontSize(38);
        ActivityController<HomeActivity> controller = Flow.launchController();
        HomeActivity home = controller.get();
        SeekBar seekBar = home.findViewById(R.id.nav_seekbar);
        assertEquals(10, seekBar.getProgress());

        // Moving the slider saves the size and resizes the Arabic text in both tabs.
        seekBar.setProgress(12);
        Flow.idle();
        assertEquals(40f, new IcaPreferences().getFontSize(), 0f);
        assertEquals(40f, arabicSizes(home)[0], 0.01f);
        assertEquals(40f, arabicSizes(home)[1], 0.01f);

        seekBar.setProgress(seekBar.getMax());
        Flow.idle();
        assertEquals(60f, new IcaPreferences().getFontSize(), 0f);
        assertEquals(60f, arabicSizes(home)[1], 0.01f);

        // After a rotation the pager shows the pages it restored, and the slider still reaches them.
        home = controller.recreate().get();
        Flow.idle();
        ((SeekBar) home.findViewById(R.id.nav_seekbar)).setProgress(20);
        Flow.idle();
        assertEquals(48f, arabicSizes(home)[0], 0.01f);
        assertEquals(48f, arabicSizes(home)[1], 0.01f);
    }

    /**
     * Returns the content text size of the first row in All Khatmaat, then in My Collection.
     */
    private static float[] arabicSizes(HomeActivity home) {
        RecyclerView all = home.findViewById(R.id.all_khatmaat_RecyclerView);
        StickyListHeadersListView collection = home.findViewById(R.id.sticky_ListView);
        return new float[]{((TextView) all.getChildAt(0).findViewById(R.id.content_TextView)).getTextSize(),
                ((TextView) collection.getWrappedList().getChildAt(0).findViewById(R.id.content_TextView)).getTextSize()};
    }

    @Test
    public void languageDialogSavesTheLanguageOnYesAndRestartsThroughSplashInThatLanguage() {
        HomeActivity home = Flow.launch();
        // The dialog's message names Urdu. The negative button keeps English and starts nothing.
        click(home.findViewById(R.id.nav_language));
        assertTrue(Flow.message().contains("Urdu"));
        Flow.press(Flow.NEGATIVE);
        assertEquals("en", new IcaPreferences().getAppLanguage());
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home.findViewById(R.id.nav_language));
        // The positive button saves Urdu and restarts through splash with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        Flow.press(Flow.POSITIVE);
        assertEquals("ur", new IcaPreferences().getAppLanguage());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The restart is followed by hand, splash and then Home after 2000 ms, because Flow.launch
        // would build a new splash instead of the one from this intent.
        SplashActivity splash = Flow.open(SplashActivity.class, restart);
        Flow.wait(2000);
        HomeActivity urdu = Flow.open(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        TabLayout tabs = urdu.findViewById(R.id.tab_layout);
        // The tabs, the button and the first row's title come out in Urdu, which shows the saved
        // language was applied on the way through splash.
        assertEquals("تمام ختمات", tabs.getTabAt(0).getText().toString());
        assertEquals("میرا مجموعہ", tabs.getTabAt(1).getText().toString());
        assertEquals("منتخب", ((TextView) urdu.findViewById(R.id.fab_TextView)).getText().toString());
        RecyclerView list = urdu.findViewById(R.id.all_khatmaat_RecyclerView);
        assertEquals("درود شریف", ((TextView) list.getChildAt(0).findViewById(R.id.title_TextView)).getText().toString());
    }

    @Test
    public void appShowcaseCardsOpenTheirAddressesInTheThemeColour() {
        // Theme 2 makes the showcase's toolbar and card arrow blue.
        new IcaPreferences().setAppTheme(2);
        HomeActivity home = Flow.launch();
        click(home.findViewById(R.id.nav_appshowcase));
        AppShowcaseActivity showcase = Flow.open(AppShowcaseActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(R.drawable.top_navigation_bg_blue, from(showcase.findViewById(R.id.toolbar).getBackground()));
        assertEquals(R.drawable.arrow_card_blue, from(((ImageView) showcase.findViewById(R.id.hdhmak)).getDrawable()));
        int[] cards = {R.id.sunnah, R.id.dua, R.id.manzil, R.id.hdh};
        String[] addresses = {"id=com.valrarix.sunnahpro", "id=com.valrarix.duaoazkar", "id=com.valrarix.almanzil", "http://www.showcase-site.example/"};
        // Each card starts an ACTION_VIEW whose data must contain the expected id or site. The
        // data string doubles as the failure message.
        for (int i = 0; i < cards.length; i++) {
            click(showcase.findViewById(cards[i]));
            Intent opened = shadowOf(showcase).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertTrue(opened.getDataString(), opened.getDataString().contains(addresses[i]));
        }
        // The toolbar's up arrow is its ImageButton child, and tapping it finishes the showcase.
        click(getNavigationButton(showcase.findViewById(R.id.toolbar)));
        assertTrue(showcase.isFinishing());
    }

    /**
     * Returns the first ImageButton child, or null when the toolbar has none.
     */
    private static View getNavigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void feedbackOpensTheContactAddressAndShareSendsTheTextThroughAChooser() {
        HomeActivity home = Flow.launch();
        // Feedback opens the contact page directly. Share wraps a plain-text ACTION_SEND that
        // names the app's id in a chooser.
        click(home.findViewById(R.id.nav_feedback));
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals("http://www.contact-site.example/contact-us/", feedback.getDataString());

        click(home.findViewById(R.id.nav_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.valrarix.khatmaatshareef"));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingHome() {
        HomeActivity home = Flow.launch();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        Flow.idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes the drawer instead of finishing Home.
        home.onBackPressed();
        // Robolectric draws no frames: computeScroll moves the closing drawer as a frame would.
        for (int frame = 0; frame < 20; frame++) {
            Flow.wait(50);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        // With the drawer closed, back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Gives the resource id that a Robolectric drawable was created from, so drawables compare by
     * id.
     */
    private static int from(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
