/*
 * Checks app start-up under Robolectric. The application registers itself as the shared context
 * and opens the database as it is created. On the first launch the splash copies the bundled JSON
 * asset into the table, marks it loaded in preferences and starts Home after two seconds. A later
 * launch, or a second open of the database file, keeps the rows. Rows are compared through a title
 * string built from three text fields, so both order and content must match the asset.
 */
package com.valrarix.khatmaatshareef;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.home.view.HomeActivity;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;
import com.valrarix.khatmaatshareef.root.KhatmaatApplication;
import com.valrarix.khatmaatshareef.services.context.ContextService;
import com.valrarix.khatmaatshareef.splash.SplashActivity;
import com.valrarix.khatmaatshareef.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationRegistersItsContextAndOpensTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment builds the application class that the manifest names, so this shows
        // its onCreate ran before any test code.
        assertTrue(app instanceof KhatmaatApplication);
        assertSame(app, ContextService.getInstance().getContext());
        // Flow.rows(null) queries the whole table with no selection. A non-null list shows the
        // table can be read even before the splash seeds it.
        assertNotNull(DBHelper.getInstance().getOptimizedWritableDatabase());
        assertNotNull(Flow.rows(null));
    }

    @Test
    public void splashSeedsTheTableOnTheFirstLaunchOnlyAndOpensHomeAfterTwoSeconds() {
        // The asset is parsed with Gson into the same wrapper type the app stores, which gives the
        // expected rows independently of the database.
        List<AllKhatmaatWrapper> entries = new Gson().fromJson(Utilities.loadJSONFromAsset(RuntimeEnvironment.getApplication(),
                "khtm_shareef_content.json"), new TypeToken<List<AllKhatmaatWrapper>>() {}.getType());

        // Only onCreate runs here, so the splash timer counts from this moment, which the next
        // line captures.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        // Seeding is done by the time the activity is visible, and the seeded rows must match the
        // asset in the same order.
        Activity splash = controller.start().resume().visible().get();
        List<AllKhatmaatWrapper> rows = Flow.rows(null);
        assertEquals(titles(entries), titles(rows));
        assertTrue(new IcaPreferences().isSelectionListLoaded());

        // Advances the paused main looper to 1 ms short of two seconds after creation. For
        // example, if 5 ms have already passed it idles for 1994 ms, and nothing may have started
        // yet.
        Flow.wait((int) (created + 1999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This last millisecond reaches 2000 ms, so Home must now be started and the splash
        // finishing.
        Flow.wait(1);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch keeps what the user has counted.
        rows.get(0).setRecited(5);
        // Saves a changed recited count, so the next launch shows whether seeding overwrites user
        // data.
        DBHelper.getInstance().updateKhatmaatEnt(rows.get(0));
        // setup runs the full lifecycle of a second splash. With the loaded flag already saved,
        // the row count stays at the asset size and the count stays at 5.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(entries.size(), Flow.rows(null).size());
        assertEquals(5, (int) Flow.rows(null).get(0).getRecited());
    }

    @Test
    public void aSecondOpenOfTheDatabaseFileReadsTheSeededRowsBack() {
        // Seeds the table through one full splash start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<AllKhatmaatWrapper> seeded = Flow.rows(null);
        // What the app does when it ends, then when it starts again.
        RuntimeEnvironment.getApplication().onTerminate();
        DBHelper.getInstance().setWriteabelDatabase();
        assertEquals(titles(seeded), titles(Flow.rows(null)));
        // Guards against the comparison passing on two empty lists.
        assertFalse(seeded.isEmpty());
    }

    /**
     * Joins the English heading, English title and Urdu title with "/", so one string compares
     * three fields per row. For example, heading "Khatmat's Start" and title "Surah Al-Fatiha"
     * give "Khatmat's Start/Surah Al-Fatiha/" followed by the Urdu title.
     */
    private static List<String> titles(List<AllKhatmaatWrapper> rows) {
        List<String> titles = new ArrayList<>();
        for (AllKhatmaatWrapper row : rows) {
            titles.add(row.getHeadingEN() + "/" + row.getAllKhatmatEN() + "/" + row.getAllKhatmatUR());
        }
        return titles;
    }
}
