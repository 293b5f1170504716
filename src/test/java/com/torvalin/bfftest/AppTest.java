/*
 * Shared base for Robolectric tests that drive the real activity: start() launches it, and click,
 * tap and answer act on views and alerts. Each action ends by running the main looper, so fragment
 * transactions and posted work finish before the assertions. The session helpers read and write
 * the same shared preferences the app uses, and screen() reports the topmost fragment.
 */
package com.torvalin.bfftest;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.configureit.screennavigation.CITCoreActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Helpers for tests that run the app from MainActivity, as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set by start(); the view, session-read and screen helpers all need it.
     */
    MainActivity activity;

    MainActivity start() {
        // setupActivity takes the activity through create, start and resume.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static void idle() {
        // Runs every main-looper task that is due now, such as the commit that redirect() queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int ms) {
        // Moves the paused clock forward so delayed work runs; for example, wait(250) lets the
        // quiz open after a submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void session(String key, String value) {
        // Written through the application context, so it works before start() while activity is
        // still null.
        CITCoreActivity.saveSessionValue(org.robolectric.RuntimeEnvironment.getApplication(), key, value, true);
    }

    String session(String key) {
        // A key that was never saved reads as "".
        return CITCoreActivity.session(activity).getString(key, "");
    }

    Fragment screen() {
        List<Fragment> screens = activity.getFragmentManager().getFragments();
        // The last added fragment is the visible screen; an empty list throws
        // IndexOutOfBoundsException.
        return screens.get(screens.size() - 1);
    }

    void open(String layout) {
        activity.redirect(layout, activity.getFragmentFromLayout(layout), "push", true);
        idle();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        // performClick reaches only click listeners; views that react to touch events need tap().
        view(id).performClick();
        idle();
    }

    /** A single tap as a finger gives it: down, then up at the same place. */
    void tap(int id) {
        long now = SystemClock.uptimeMillis();
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the button of the newest alert: 0 is the first title, 1 the second. */
    void answer(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 maps to the negative button, and any other index maps to the positive one.
        Button button = dialog.getButton(index == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
        button.performClick();
        idle();
    }
}
