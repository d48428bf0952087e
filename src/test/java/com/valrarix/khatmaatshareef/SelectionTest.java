/*
 * Robolectric tests for the selection screen opened from the home screen's button. The first test
 * opens it by a real touch, toggles rows, and checks what is saved. It then returns the result to
 * home and checks which tab and which entries home shows. The second test checks that going back
 * with no toggle reports no change. Rows are found by child index, which the 8000dp-tall screen
 * keeps equal to adapter position.
 */
package com.valrarix.khatmaatshareef;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.home.view.HomeActivity;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;
import com.valrarix.khatmaatshareef.selection.view.SelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.valrarix.khatmaatshareef.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class SelectionTest {

    /**
     * Two placeholders, bound in order by titles(CHOSEN, "Khatam Shareef", "1"): the English
     * heading first, then the selected flag.
     */
    private static final String CHOSEN = "(column_heading_en = ? AND column_is_selected = ?)";

    @Test
    public void togglesAreSavedTheLastRowIsLockedAndDoneShowsTheChoiceInMyCollection() {
        // Set before launch, because the done button's colour is later compared with
        // colorPrimaryThemeRed.
        new IcaPreferences().setAppTheme(3);
        // The controller is kept so home can be paused, stopped and later restarted around the
        // selection screen.
        ActivityController<HomeActivity> controller = Flow.launchController();
        HomeActivity home = controller.get();
        // The button shows its word over the theme colour, and a finger on the word reaches the button.
        TextView word = home.findViewById(R.id.fab_TextView);
        assertEquals("Select", word.getText().toString());
        assertTrue(word.isShown() && word.getWidth() > 0);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // Centre of the word in window coordinates, e.g. at (100, 50) with size 60x20 gives (130,
        // 60).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        View window = home.getWindow().getDecorView();
        // Sent to the decor view, not the button, so hit-testing must carry the touch through the
        // word to the button; a down at 0 ms and an up at 10 ms at one point form a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Flow.idle();
        // Started for result, so the same intent can be handed back through receiveResult below.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        controller.pause().stop();
        SelectionActivity selection = Flow.open(SelectionActivity.class, started.intent);

        assertEquals(Flow.colour(R.color.colorPrimaryThemeRed), ((ColorDrawable) selection.findViewById(R.id.done_TextView).getBackground()).getColor());
        RecyclerView list = selection.findViewById(R.id.selection_RecyclerView);
        assertEquals(5, list.getChildCount());
        assertEquals("Khatam Shareef Hadrat Abu Bakr Siddiq (RA)", title(list, 0));
        assertFalse(checkbox(list, 0).isChecked());
        assertTrue(checkbox(list, 1).isChecked());

        // The last row is locked: its box takes no touch, and a tap on the row changes nothing.
        click(list.getChildAt(4));
        assertTrue(checkbox(list, 4).isChecked());
        assertFalse(checkbox(list, 4).isEnabled());

        // Row 0 is toggled by tapping the row and row 1 by tapping its box, so both paths are
        // covered.
        click(list.getChildAt(0));
        click(checkbox(list, 1));
        assertTrue(checkbox(list, 0).isChecked());
        assertFalse(checkbox(list, 1).isChecked());
        // Checked before Done, so each toggle must already be saved when it happens.
        assertEquals("[Khatam Shareef Hadrat Abu Bakr Siddiq (RA), Khatam Shareef Hadrat Muhammad (PBUH)]",
                titles(CHOSEN, "Khatam Shareef", "1"));

        click(selection.findViewById(R.id.done_TextView));
        assertTrue(selection.isFinishing());
        Intent result = shadowOf(selection).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        assertTrue(result.getBooleanExtra("isChange", false));

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(0, tabs.getSelectedTabPosition());
        // The result is delivered first, then home comes back to the foreground; only after that
        // does the tab move from 0 to 1.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        controller.restart().start().resume();
        Flow.idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        StickyListHeadersListView collection = home.findViewById(R.id.sticky_ListView);
        assertEquals(15, collection.getAdapter().getCount());
        TextView chosen = collection.getWrappedList().getChildAt(6).findViewById(R.id.title_TextView);
        assertEquals("Khatam Shareef Hadrat Abu Bakr Siddiq (RA)", chosen.getText().toString());
    }

    @Test
    public void backWithoutAToggleReportsNoChange() {
        HomeActivity home = Flow.launch();
        click(home.findViewById(R.id.fab));
        SelectionActivity selection = Flow.open(SelectionActivity.class, shadowOf(home).getNextStartedActivity());
        selection.onBackPressed();
        // The default is true, so a result with no isChange extra also fails this check.
        assertFalse(shadowOf(selection).getResultIntent().getBooleanExtra("isChange", true));
    }

    private static CheckBox checkbox(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.checkbox);
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_TextView)).getText().toString();
    }

    /**
     * Wraps the comma-joined titles in brackets, so the text reads like a printed list and one
     * string compares the whole saved choice, in row order.
     */
    private static String titles(String selection, String... args) {
        StringBuilder titles = new StringBuilder();
        for (com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper row : Flow.rows(selection, args)) {
            titles.append(titles.length() == 0 ? "" : ", ").append(row.getAllKhatmatEN());
        }
        return "[" + titles + "]";
    }
}
