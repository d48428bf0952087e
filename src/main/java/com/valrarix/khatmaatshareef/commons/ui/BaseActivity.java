/*
 * Provides the shared base for the app's screens. It holds one preferences object per activity and
 * tints the status bar from the stored theme as soon as onCreate runs. It also offers helpers for
 * switching screens with custom transition animations and for showing or hiding progress overlays
 * and the soft keyboard. Subclasses call super.onCreate first, so the status bar is coloured
 * before their own layout is set, and they read the same preferences field to theme their own
 * views. finish is overridden so every close, from any caller, plays the finishing animation pair.
 */
package com.valrarix.khatmaatshareef.commons.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;
import com.valrarix.khatmaatshareef.services.context.ContextService;
import com.valrarix.khatmaatshareef.utils.StatusBar;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Log tag. Only checkActivityStack writes with it.
     */
    private String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created along with the activity object, so it is ready before onCreate and is shared with
     * subclass code such as theme lookups.
     */
    protected IcaPreferences preferences= new IcaPreferences();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    /**
     * Uses the same theme numbering as the subclasses: 0 yellow, 1 green, 2 blue, and any other
     * value red. Each branch builds a fresh StatusBar helper around this activity.
     */
    protected void setStatusBarColor(){

       if(preferences.getAppTheme()==0) {
           new StatusBar(BaseActivity.this).changerStatusBarColor(R.color.colorPrimaryThemeYellow);
       }else if(preferences.getAppTheme()==1) {
           new StatusBar(BaseActivity.this).changerStatusBarColor(R.color.colorPrimaryThemeGreen);

       }else if(preferences.getAppTheme()==2) {
           new StatusBar(BaseActivity.this).changerStatusBarColor(R.color.colorPrimaryThemeBlue);

       }else{
           new StatusBar(BaseActivity.this).changerStatusBarColor(R.color.colorPrimaryThemeRed);

       }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an instance of cls already in the task
     * instead of stacking a second copy. The transition override comes after startActivity and
     * finish so it applies to this switch.
     */
    public <T> void changeActivity(Class<T> cls, boolean shouldFinish) {

        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (shouldFinish)
            finish();
        overridePendingTransition(R.anim.animation_leave,
                R.anim.animation_enter);
    }

    /**
     * Unlike the public overload, this one adds no CLEAR_TOP flag. Null extras are simply skipped.
     */
    protected <T> void changeActivity(Class<T> cls, Bundle extras, boolean shouldFinish) {
        Intent intent = new Intent(this, cls);

        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivity(intent);

        if (shouldFinish)
            finish();

        overridePendingTransition(R.anim.animation_leave,
                R.anim.animation_enter);
    }

    /**
     * Starts cls through the application context with CLEAR_TOP, without finishing this activity
     * or overriding the transition.
     */
    protected <T> void finishAllPreviousActivities(Class<T> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Reads up to 10 running tasks and only logs when the first holds a single activity of this
     * exact class. It returns nothing and changes no state.
     */
    protected void checkActivityStack() {
        ActivityManager mngr = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);

        if ((taskList.get(0).numActivities == 1) &&
                (taskList.get(0).topActivity.getClassName().equals(this.getClass().getName()))) {
            Log.i(TAG, "This is last activity in the stack");
        }
    }

    protected static void showProgressBar(FrameLayout progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected static void hideProgressBar(FrameLayout progressBar) {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);
    }

    protected void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, and toggleSoftInput
        // hides it instead if it is already showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected void hideSoftKeyboard() {
        // Needs a focused view for its window token, so with nothing focused the method does
        // nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Also runs inside changeActivity, which then calls overridePendingTransition again right
     * after.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.animation_finish_enter,
                R.anim.animation_finish_exit);
    }

    /**
     * Only delegates, and subclasses overriding it must still call super.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the context held by the ContextService singleton rather than this activity.
     */
    protected Context getContext() {
        return ContextService.getInstance().getContext();
    }
}
