/*
 * Drives the detail screen as a user would. Each test launches the app through splash and Home,
 * taps a My Collection row and builds the detail activity from the intent Home started. The tests
 * check which texts show or hide in English and Urdu, and that next and previous stop at the ends
 * of the 15-row list. They also check that the biography tab appears only for rows that have one,
 * and that the bead counter saves every tap and asks before counting past the target or resetting.
 * The tall screen qualifier lets every list row be laid out at once, so getChildAt(row) reaches
 * any position.
 */
package com.valrarix.khatmaatshareef;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.home.view.HomeActivity;
import com.valrarix.khatmaatshareef.khatmaatdetail.view.KhatmaatDetailActivity;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.valrarix.khatmaatshareef.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class DetailTest {

    /** Opens the detail screen from the My Collection row at that position. */
    private static KhatmaatDetailActivity open(int row) {
        // Going through splash seeds the table and applies the language and theme saved before
        // this call.
        HomeActivity home = Flow.launch();
        StickyListHeadersListView collection = home.findViewById(R.id.sticky_ListView);
        // Tapping the row's card makes Home start the detail activity, and Flow.open checks that
        // the intent names KhatmaatDetailActivity.
        click(collection.getWrappedList().getChildAt(row).findViewById(R.id.row_CardView));
        return Flow.open(KhatmaatDetailActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Returns null for a hidden view, so one assert covers both the text and whether the field is
     * shown.
     */
    private static String text(KhatmaatDetailActivity detail, int id) {
        TextView view = detail.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static int visibility(KhatmaatDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    @Test
    public void englishTextsShowAndEmptyFieldsHideWhileNextAndPreviousStayInsideTheList() {
        // Position 0 is the first start row. It has no optional Arabic, optional translation or
        // biography, so those views and the tab bar stay gone, and previous is hidden at the first
        // position.
        KhatmaatDetailActivity detail = open(0);
        assertEquals("Durood Shareef", text(detail, R.id.title_TextView));
        assertEquals("O Allah, send blessings upon Muhammad and upon the family of Muhammad.", text(detail, R.id.translation_TextView));
        assertEquals("Recite before beginning.", text(detail, R.id.description_TextView));
        assertEquals("Recite 11 times", text(detail, R.id.recite_TextView));
        assertNull(text(detail, R.id.arabic_opt_TextView));
        assertNull(text(detail, R.id.translation_opt_TextView));
        assertEquals(View.GONE, visibility(detail, R.id.translation_opt_title_TextView));
        assertEquals(View.GONE, visibility(detail, R.id.tab_layout));
        assertEquals(View.GONE, visibility(detail, R.id.prev_TextView));

        // Five taps on next move from position 0 to position 5, which has optional texts but no
        // description.
        for (int pos = 1; pos <= 5; pos++) {
            click(detail.findViewById(R.id.next_TextView));
        }
        assertEquals("Tasbeeh", text(detail, R.id.title_TextView));
        assertEquals("سُبْحَانَ اللَّهِ وَالْحَمْدُ لِلَّهِ", text(detail, R.id.arabic_opt_TextView));
        assertEquals("Glory be to Allah, and praise be to Allah.", text(detail, R.id.translation_opt_TextView));
        assertNull(text(detail, R.id.description_TextView));

        // Nine more taps reach position 14, the last of the 15 rows. Next stays visible at every
        // step before it and hides at the end.
        for (int pos = 6; pos <= 14; pos++) {
            assertEquals(View.VISIBLE, visibility(detail, R.id.next_TextView));
            click(detail.findViewById(R.id.next_TextView));
        }
        assertEquals("Dua", text(detail, R.id.title_TextView));
        assertEquals(View.GONE, visibility(detail, R.id.next_TextView));
        // Previous from 14 goes back to 13, and next shows again.
        click(detail.findViewById(R.id.prev_TextView));
        assertEquals("Istighfar", text(detail, R.id.title_TextView));
        assertEquals(View.VISIBLE, visibility(detail, R.id.next_TextView));
    }

    @Test
    public void urduShowsTheBiographyTabOnlyForItemsThatHaveOne() {
        // The language is saved before launch, so the splash applies Urdu and the detail screen
        // shows the Urdu fields.
        new IcaPreferences().setAppLanguage("ur");
        // Position 6 has a biography, so the tab bar shows with the tasbeeh page selected first.
        KhatmaatDetailActivity detail = open(6);
        assertEquals("ختم شریف حضرت عمر فاروق رضی اللہ عنہ", text(detail, R.id.title_TextView));
        assertEquals("۱۰۰ مرتبہ پڑھیں", text(detail, R.id.recite_TextView));
        assertEquals(View.VISIBLE, visibility(detail, R.id.tab_layout));
        assertEquals(View.VISIBLE, visibility(detail, R.id.tasbeeh_LinearLayout));
        assertEquals(View.GONE, visibility(detail, R.id.biography_LinearLayout));

        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Selecting the second tab swaps the pages: tasbeeh hides and the biography text shows.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, visibility(detail, R.id.tasbeeh_LinearLayout));
        assertEquals("حضرت عمر فاروق رضی اللہ عنہ اسلام کے دوسرے خلیفہ راشد تھے اور اپنے عدل کے لیے مشہور ہیں۔",
                text(detail, R.id.sawaneh_TextView));

        // Moving to position 7 returns to the tasbeeh page even though the biography tab was
        // selected. Position 8 has no biography, so there the tab bar hides.
        click(detail.findViewById(R.id.next_TextView));
        assertEquals(View.VISIBLE, visibility(detail, R.id.tasbeeh_LinearLayout));
        assertEquals(View.GONE, visibility(detail, R.id.biography_LinearLayout));
        click(detail.findViewById(R.id.next_TextView));
        assertEquals("درود شریف", text(detail, R.id.title_TextView));
        assertEquals(View.GONE, visibility(detail, R.id.tab_layout));
    }

    @Test
    public void counterCountsAndSavesUpToTheTargetThenOnlyThePositiveButtonsReset() {
        // Theme 1 is saved before launch, and the bead must then use the green tasbeeh drawable.
        new IcaPreferences().setAppTheme(1);
        // Position 1 is the start row whose saved count the recited helper reads.
        KhatmaatDetailActivity detail = open(1);
        ImageView bead = detail.findViewById(R.id.tasbeeh_ImageView);
        assertEquals(R.drawable.tasbeeh_design_green, shadowOf(bead.getDrawable()).getCreatedFromResId());
        // Each counted tap shows on screen and is written to the row at once.
        click(bead);
        assertEquals("1", text(detail, R.id.count_TextView));
        assertEquals(1, recited());

        // This row's target is reached at 1, so the next tap opens a dialog instead of counting.
        // The negative button closes it and leaves both the shown and the saved count at 1.
        click(bead);
        assertEquals("Read 1 times", Flow.message());
        Flow.press(Flow.NEGATIVE);
        assertNull(Flow.dialog());
        assertEquals("1", text(detail, R.id.count_TextView));
        assertEquals(1, recited());
        // Tapping the counter area past the target opens the same dialog, and its positive button
        // resets the count to 0 on screen and in the table.
        click(detail.findViewById(R.id.counter_RelativeLayout));
        Flow.press(Flow.POSITIVE);
        assertEquals("0", text(detail, R.id.count_TextView));
        assertEquals(0, recited());

        // After one counted tap, the reset button asks first. Negative keeps 1; positive sets 0.
        click(bead);
        click(detail.findViewById(R.id.reset_TextView));
        Flow.press(Flow.NEGATIVE);
        assertEquals(1, recited());
        click(detail.findViewById(R.id.reset_TextView));
        Flow.press(Flow.POSITIVE);
        assertEquals("0", text(detail, R.id.count_TextView));
        assertEquals(0, recited());
    }

    /**
     * Reads the recited count from the table row matching the English heading and title, so the
     * asserts check what was saved and not only what is shown.
     */
    private static int recited() {
        return Flow.rows("column_heading_en = ? AND column_all_khatmat_en = ?", "Khatmat's Start", "Surah Al-Fatiha").get(0).getRecited();
    }
}
