package com.valrarix.khatmaatshareef;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=Launcher): does the host's part under Robolectric.
 * The Application from the manifest is created first, then the launcher activity; the splash's
 * delay passes, the activity it starts is opened, and its tab titles and list rows are printed.
 * The screen is tall enough to show every row without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getTitle() + ": " + screen.getSimpleName());
        TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class);
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("[" + tabs.getTabAt(i).getText() + "]");
            ViewGroup list = find(pages.getItem(i).getView(), ViewGroup.class, true);
            for (int row = 0; row < list.getChildCount(); row++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(row), texts);
                System.out.println("  " + String.join(" | ", texts));
            }
        }
    }

    /** The first view of the type, or with rows set, the first list (a RecyclerView or a ListView). */
    private static <T extends View> T find(View view, Class<T> type, boolean... rows) {
        boolean isList = view instanceof AbsListView || view.getClass().getSimpleName().equals("RecyclerView");
        if (type.isInstance(view) && (rows.length == 0 || isList)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, rows);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
