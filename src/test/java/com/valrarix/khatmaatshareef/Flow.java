/*
 * Shared steps for the Robolectric tests: launching through splash to Home, opening the activity
 * an intent started, clicking, reading and pressing the dialog on screen, and querying the table.
 * The steps that act on the UI end by idling the paused main looper. That way callers see the
 * screen after the posted work has run.
 */
package com.valrarix.khatmaatshareef;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.home.view.HomeActivity;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;
import com.valrarix.khatmaatshareef.persistent.db.contracts.KhatmaatContract;
import com.valrarix.khatmaatshareef.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the app as a person takes them, shared by the tests. */
final class Flow {

    private Flow() {
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        // Moves the looper clock forward and runs the tasks that fall due in that span, such as
        // the splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the app through its splash and opens the screen the splash starts after 2 s. */
    static HomeActivity launch() {
        return launchController().get();
    }

    static ActivityController<HomeActivity> launchController() {
        // setup takes the splash through create, start, resume and visible, and the 2000 ms wait
        // then fires its timer.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        wait(2000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Fails here if the splash started anything other than Home.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Home is built from the intent the splash started, and idling lets Home's posted work,
        // such as page setup, finish.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return home;
    }

    /** Opens the activity that an intent started, checking that it names that class. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is no longer showing. The cast
        // expects the app to show AlertDialogs.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String message() {
        // Needs a dialog on screen; otherwise dialog() returns null and this throws.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog on screen, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    static void press(int button) {
        AlertDialog dialog = dialog();
        dialog.getButton(button).performClick();
        idle();
    }

    static List<AllKhatmaatWrapper> rows(String selection, String... args) {
        // An empty vararg becomes null, so rows(null) reads every row without selection arguments.
        return DBHelper.getInstance().getKhatmaatSelections(KhatmaatContract.TABLE_NAME, null, selection,
                args.length == 0 ? null : args);
    }

    static int colour(int colourRes) {
        // Resolves a colour resource to its ARGB value, for comparing with a view's current
        // colour.
        return org.robolectric.RuntimeEnvironment.getApplication().getColor(colourRes);
    }

    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
